// Stand-in for the game: a world and the config screen, driven by commands typed one a line.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.CloudRenderer;
import net.minecraft.client.renderer.Lightmap;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.joml.Vector4f;

public final class Main {
    private static final int SKY_COLOR = 0xFF78A7FF;
    private static final int CLOUD_COLOR = 0xFFFFFFFF;
    private static final List<String> EFFECTS = List.of("night_vision", "darkness", "conduit_power");

    private final Minecraft mc = Minecraft.getInstance();
    private final Camera camera = new Camera();
    private final Lightmap lightmap = new Lightmap();
    private final SkyRenderer sky = new SkyRenderer();
    private final CloudRenderer clouds = new CloudRenderer();
    private final FogRenderer fog = new FogRenderer();

    public static void main(String[] args) throws IOException {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]));
        }
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        Main game = new Main();
        System.out.println("Game started: type commands, one a line; quit ends it.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("quit"); line = in.readLine()) {
            String[] words = line.strip().split("\\s+", 2);
            if (words[0].isEmpty()) continue;
            try {
                System.out.println(game.run(words[0], words.length > 1 ? words[1] : ""));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("Failed: " + e);
            }
        }
    }

    private String run(String command, String arg) {
        return switch (command) {
            case "join" -> {
                mc.level = new ClientLevel(new ResourceKey(Identifier.parse(arg.isEmpty() ? "minecraft:overworld" : arg)));
                mc.player = new LocalPlayer();
                yield "Joined " + mc.level.dimension().identifier();
            }
            case "leave" -> {
                mc.level = null;
                mc.player = null;
                yield "Left the world";
            }
            case "time" -> {
                world().clockTime = (long) number(arg, 0, 1e12);
                yield "Time " + world().clockTime + ", moon phase " + world().moonPhase().index();
            }
            case "rain" -> {
                world().rain = (float) number(arg, 0, 1);
                yield "Rain " + world().rain;
            }
            case "thunder" -> {
                world().thunder = (float) number(arg, 0, 1);
                yield "Thunder " + world().thunder;
            }
            case "flash" -> {
                world().skyFlashTime = (int) number(arg, 0, 1e6);
                yield "Lightning flash " + world().skyFlashTime + " ticks";
            }
            case "effect" -> effect(arg);
            case "water" -> {
                if (!arg.equals("on") && !arg.equals("off")) throw new IllegalArgumentException("Write: water on|off");
                player().eyeInWater = arg.equals("on");
                yield "Eyes in water: " + arg;
            }
            case "gamma" -> {
                mc.options.gamma().set(number(arg, 0, 1));
                yield "Brightness slider " + mc.options.gamma().get();
            }
            case "skylight" -> {
                world().skyLight = (int) number(arg, 0, 15);
                yield "Sky light at the camera " + world().skyLight;
            }
            case "frame" -> frame();
            case "menu" -> menu();
            case "set" -> {
                int eq = arg.lastIndexOf('=');
                if (eq < 0) throw new IllegalArgumentException("Write: set <option name> = <value>");
                yield set(find(arg.substring(0, eq).strip()), arg.substring(eq + 1).strip()) + "\n" + describe();
            }
            case "press" -> {
                if (!(find(arg) instanceof ButtonOption button)) throw new IllegalArgumentException(arg + " is not a button");
                button.action().accept(configScreen(), button);
                yield "Pressed " + arg + "\n" + describe();
            }
            case "save" -> {
                configScreen().config.saveFunction().run();
                yield "Saved";
            }
            case "close" -> {
                if (mc.screen == null) throw new IllegalArgumentException("No screen is open");
                mc.screen.onClose();
                yield "Screen: " + (mc.screen == null ? "none, back in the game" : mc.screen.title.text());
            }
            default -> throw new IllegalArgumentException("Unknown command: " + command);
        };
    }

    private ClientLevel world() {
        if (mc.level == null) throw new IllegalArgumentException("No world: type join first");
        return mc.level;
    }

    private LocalPlayer player() {
        world();
        return mc.player;
    }

    private static double number(String text, double min, double max) {
        try {
            double value = Double.parseDouble(text);
            if (value >= min && value <= max) return value;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new IllegalArgumentException("Not a number from " + min + " to " + max + ": " + text);
    }

    private String effect(String arg) {
        String[] words = arg.split("\\s+");
        if (words.length != 2 || !EFFECTS.contains(words[0])) {
            throw new IllegalArgumentException("Write: effect <" + String.join("|", EFFECTS) + "> <seconds>");
        }
        int ticks = (int) number(words[1], 0, 1e6) * 20;
        if (ticks == 0) player().effects.remove(words[0]);
        else player().effects.put(words[0], ticks);
        return "Effects: " + player().effects.keySet();
    }

    /** One frame: the lightmap's render, the sky disc, the clouds and the fog, from fixed vanilla-like colours. */
    private String frame() {
        StringBuilder out = new StringBuilder();
        lightmap.render(true);
        out.append("lightmap pipeline: ").append(lightmap.texture.drawnWith);
        lightmap.texture.samplers.forEach((name, view) -> {
            out.append("\nsampler ").append(name).append(" (row = sky light 0..15, column = block light 0..15):");
            for (int i = 0; i < view.texture().pixels.length; i++) {
                out.append(i % view.texture().width == 0 ? "\n" : "").append(String.format("%4d", view.texture().pixels[i] & 0xFF));
            }
        });
        sky.renderSkyDisc(SKY_COLOR);
        clouds.render(CLOUD_COLOR);
        Vector4f fogColor = new Vector4f();
        fog.computeFogColor(camera, 0.0f, mc.level, 12, 0.0f, fogColor);
        return out.append(String.format("%nsky: #%08X -> #%08X", SKY_COLOR, sky.drawnColor))
                .append(String.format("%nclouds: #%08X -> #%08X", CLOUD_COLOR, clouds.drawnColor))
                .append("\nfog: ").append(rgba(FogRenderer.VANILLA_FOG)).append(" -> ").append(rgba(fogColor)).toString();
    }

    private static String rgba(Vector4f c) {
        return String.format("(%.3f, %.3f, %.3f, %.3f)", c.x, c.y, c.z, c.w);
    }

    /** Mod Menu's part: each mod's config screen, opened over the current one. */
    private String menu() {
        Screen parent = mc.screen;
        for (ModMenuApi mod : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            mc.setScreen(mod.getModConfigScreenFactory().create(parent));
        }
        return describe();
    }

    private YACLScreen configScreen() {
        if (!(mc.screen instanceof YACLScreen screen)) throw new IllegalArgumentException("No config screen is open: type menu");
        return screen;
    }

    private String describe() {
        StringBuilder out = new StringBuilder("Screen: ").append(configScreen().title.text());
        for (ConfigCategory category : configScreen().config.categories()) {
            out.append("\n[").append(category.name().text()).append(']');
            for (OptionGroup group : category.groups()) {
                out.append("\n  ").append(group.name().text());
                for (Option<?> option : group.options()) {
                    out.append("\n    ").append(option.name().text())
                            .append(option instanceof ButtonOption ? " (button)" : " = " + option.pendingValue())
                            .append(option.available() ? "" : " (not available)");
                }
            }
        }
        return out.toString();
    }

    /** An option by its name, or by "group / name" where the name stands in several groups. */
    private Option<?> find(String name) {
        List<Option<?>> found = new ArrayList<>();
        for (ConfigCategory category : configScreen().config.categories()) {
            for (OptionGroup group : category.groups()) {
                for (Option<?> option : group.options()) {
                    String own = option.name().text();
                    if (name.equals(own) || name.equals(group.name().text() + " / " + own)) found.add(option);
                }
            }
        }
        if (found.isEmpty()) throw new IllegalArgumentException("No option named " + name);
        if (found.size() > 1) throw new IllegalArgumentException(name + " is in several groups: write <group> / " + name);
        return found.get(0);
    }

    private static <T> String set(Option<T> option, String text) {
        String name = option.name().text();
        if (option.controller() == null) throw new IllegalArgumentException(name + " is a button: press it");
        if (!option.available()) throw new IllegalArgumentException(name + " is not available");
        T value = option.controller().fromText(text);
        if (value == null) throw new IllegalArgumentException("Not a value for " + name + ": " + text);
        option.requestSet(value);
        return name + " = " + option.pendingValue();
    }
}
