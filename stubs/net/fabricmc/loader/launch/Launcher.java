// Stand-in for Fabric Loader's launcher: it applies the mod's mixins through sponge-mixin and starts the stand-in game.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    public static void main(String[] args) throws Throwable {
        MixinBootstrap.init();
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement config : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        Set<Config> configs = Set.copyOf(Mixins.getConfigs());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.startDefaultPhase();

        // The first class defined makes Mixin read the configs; then every target is loaded, so that a
        // mixin that doesn't apply stops the start.
        Class<?> game = Class.forName("net.minecraft.client.main.Main", false, service.gameLoader);
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target, false, service.gameLoader);
            }
        }
        Thread.currentThread().setContextClassLoader(service.gameLoader);
        try {
            game.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
