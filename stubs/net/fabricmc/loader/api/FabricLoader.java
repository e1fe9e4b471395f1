// Stand-in for Fabric Loader's API: the config folder, and the entrypoints that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) return entrypoints;
            for (JsonElement name : all.getAsJsonArray(key)) {
                Class<?> c = Class.forName(name.getAsString(), true, getClass().getClassLoader());
                entrypoints.add(type.cast(c.getDeclaredConstructor().newInstance()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't create the \"" + key + "\" entrypoints of fabric.mod.json: " + e, e);
        }
        return entrypoints;
    }
}
