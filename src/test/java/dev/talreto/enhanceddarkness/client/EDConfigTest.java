/*
 * Checks EDConfig against a temporary game directory set on the loader. Saved top-level and
 * per-dimension values come back on a new object. A missing, truncated, empty or non-object file
 * leaves the current settings object in place.
 */
package dev.talreto.enhanceddarkness.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.talreto.enhanceddarkness.engine.DarknessSettings;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EDConfigTest {
    @TempDir
    Path gameDir;

    @Test
    void savedSettingsLoadBack() {
        FabricLoader.getInstance().setGameDir(gameDir);
        DarknessSettings saved = new DarknessSettings();
        saved.darknessStrength = 0.3f;
        saved.nether.minBrightness = 0.1f;
        EnhancedDarknessRuntime.settings = saved;
        EDConfig.save();

        // Resetting to fresh defaults before load means the two matching values can only have come
        // from the file.
        EnhancedDarknessRuntime.settings = new DarknessSettings();
        EDConfig.load();
        assertNotSame(saved, EnhancedDarknessRuntime.settings);
        assertEquals(0.3f, EnhancedDarknessRuntime.settings.darknessStrength);
        assertEquals(0.1f, EnhancedDarknessRuntime.settings.nether.minBrightness);
    }

    @Test
    void missingOrMalformedFileLeavesTheDefaults() throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        DarknessSettings defaults = new DarknessSettings();
        EnhancedDarknessRuntime.settings = defaults;
        EDConfig.load();
        assertSame(defaults, EnhancedDarknessRuntime.settings);

        Files.createDirectories(gameDir.resolve("config"));
        // Each text fails a different way: cut off mid-object, empty (Gson's null), and an array
        // where an object belongs. assertSame then demands the very same defaults object, not an
        // equal one.
        for (String text : new String[] {"{ \"darknessStrength\": ", "", "[1, 2]"}) {
            Files.writeString(gameDir.resolve("config/enhanceddarkness.json"), text);
            EDConfig.load();
            assertSame(defaults, EnhancedDarknessRuntime.settings);
        }
    }
}
