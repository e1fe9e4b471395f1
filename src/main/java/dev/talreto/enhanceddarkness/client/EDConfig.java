/*
 * Stores the mod's darkness settings as JSON in the loader's config directory, in a file named
 * after the mod ID. load swaps in a new settings object only after a non-null object has parsed,
 * so any failure keeps the current one. save writes whatever object
 * EnhancedDarknessRuntime.settings holds at that moment. Both log I/O and parse errors as warnings
 * instead of throwing them.
 */
package dev.talreto.enhanceddarkness.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.talreto.enhanceddarkness.EnhancedDarknessClient;
import dev.talreto.enhanceddarkness.engine.DarknessSettings;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Сохранение и загрузка {@link EnhancedDarknessRuntime#settings} в JSON
 * ({@code config/enhanceddarkness.json}).
 */
public final class EDConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private EDConfig() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(EnhancedDarknessClient.MOD_ID + ".json");
    }

    /** No file leaves the defaults; an unreadable or malformed one is logged and leaves them too. */
    public static void load() {
        Path file = file();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            DarknessSettings loaded = GSON.fromJson(reader, DarknessSettings.class);
            // Gson returns null rather than an error for an empty file, so throwing here sends
            // that case to the same logged catch.
            if (loaded == null) throw new JsonParseException("the file is empty");
            EnhancedDarknessRuntime.settings = loaded;
        } catch (IOException | JsonParseException e) {
            EnhancedDarknessClient.LOGGER.warn("Не удалось прочитать {}, используются значения по умолчанию: {}", file, e.getMessage());
        }
    }

    public static void save() {
        Path file = file();
        try {
            // The writer fails if the config folder is missing, as in a fresh game directory, so
            // the folder is made first.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(EnhancedDarknessRuntime.settings, writer);
            }
        } catch (IOException e) {
            EnhancedDarknessClient.LOGGER.warn("Не удалось сохранить {}: {}", file, e.getMessage());
        }
    }
}
