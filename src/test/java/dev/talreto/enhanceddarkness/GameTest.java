/*
 * End-to-end tests that run the launcher class in a separate JVM on this test's classpath, feed it
 * typed commands and assert on its printed output. Each test gets a fresh temporary game
 * directory, and starts within one test share it, which is how a saved config reaches the next
 * start. start adds quit and requires exit code 0. line picks the last output line with a prefix,
 * and factor reads one number from the last printed EDFactors table.
 */
package dev.talreto.enhanceddarkness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each start is the stand-in launcher in its own JVM, as the README starts it, fed typed commands. */
class GameTest {
    @TempDir
    Path gameDir;

    private String start(String... commands) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher",
                "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        // The stream is closed after the final quit so the game sees end of input instead of
        // waiting for more.
        game.getOutputStream().write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        // All output is read before waitFor so the child cannot stall on a full pipe. With stderr
        // merged in, the whole log becomes the failure message when the exit code is not 0.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    private static String line(String out, String prefix) {
        // The last match wins, so after several frames this reports the latest. With no match it
        // returns "no " plus the prefix, which assertEquals then shows.
        return out.lines().filter(l -> l.startsWith(prefix)).reduce((a, b) -> b).orElse("no " + prefix);
    }

    /** The factor of sky light `sky` and block light `block` in the last frame's table. */
    private static int factor(String out, int sky, int block) {
        List<String> lines = out.lines().toList();
        int header = lines.lastIndexOf(line(out, "sampler EDFactors"));
        // Rows follow the header one per sky level, and columns are block levels split on
        // whitespace. So factor(out, 0, 14) reads the fifteenth number on the row right under the
        // header.
        return Integer.parseInt(lines.get(header + 1 + sky).trim().split("\\s+")[block]);
    }

    @Test
    void startDarkensNightSkyCloudsAndFogButNotNoon() throws Exception {
        String out = start("join", "time 18000", "frame", "time 6000", "frame");
        assertTrue(out.contains("Enhanced Darkness загружен"), out);
        // Cutting the output before the "Time 6000" echo keeps only the midnight frame, so line
        // returns its colors rather than the later noon ones.
        assertEquals("sky: #FF78A7FF -> #FF040508", line(out.substring(0, out.indexOf("Time 6000")), "sky:"));
        assertEquals("clouds: #FFFFFFFF -> #FF080808", line(out.substring(0, out.indexOf("Time 6000")), "clouds:"));
        assertEquals("fog: (0.750, 0.850, 1.000, 1.000) -> (0.022, 0.025, 0.030, 1.000)",
                line(out.substring(0, out.indexOf("Time 6000")), "fog:"));
        assertEquals("sky: #FF78A7FF -> #FF78A7FF", line(out, "sky:"));
    }

    @Test
    void savedSettingIsLoadedAtStart() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/enhanceddarkness.json"), "{\"enabled\": false}");
        String out = start("join", "time 18000", "frame");
        assertEquals("sky: #FF78A7FF -> #FF78A7FF", line(out, "sky:"));
        // A saved enabled=false leaves the night sky untouched and the darkest cell at 255, the
        // full factor.
        assertEquals(255, factor(out, 0, 0));
    }

    @Test
    void lightmapDrawsTheFactorTableWhileInAWorld() throws Exception {
        String out = start("frame", "join", "time 18000", "frame");
        // Lines before the "Joined" echo come from a frame drawn outside a world, where vanilla's
        // pipeline and sky color stay.
        String before = out.substring(0, out.indexOf("Joined"));
        assertEquals("lightmap pipeline: minecraft:pipeline/lightmap", line(before, "lightmap pipeline:"));
        assertEquals("sky: #FF78A7FF -> #FF78A7FF", line(before, "sky:"));
        assertEquals("lightmap pipeline: enhanceddarkness:pipeline/ed_lightmap", line(out, "lightmap pipeline:"));
        // Joined at midnight, the darkest cell falls to 5 of 255, while block light 14 without sky
        // stays above 150.
        assertEquals(5, factor(out, 0, 0));
        assertTrue(factor(out, 0, 14) > 150, out);

        String vision = start("join", "time 18000", "effect night_vision 60", "frame");
        assertTrue(factor(vision, 0, 0) > 200, vision);
    }

    @Test
    void configScreenChangesApplyAndSaveForTheNextStart() throws Exception {
        String out = start("join", "time 18000", "menu", "set Moonlight = true", "set Moonlight = false",
                "set Minimum brightness = 0.1", "set Darkness strength = 7", "frame", "press Preset: Soft", "save", "close");
        assertTrue(out.contains("[Darkness]") && out.contains("[Night & weather]") && out.contains("[Dimensions]"), out);
        String moonOn = out.substring(out.indexOf("Moonlight = true"), out.indexOf("Moonlight = false\nScreen"));
        // With Moonlight on, the full-moon slider is listed as usable; after turning Moonlight
        // off, the same slider is marked not available.
        assertTrue(moonOn.contains("Full moon brightness = 0.35\n"), moonOn);
        assertTrue(out.substring(out.indexOf("Moonlight = false\nScreen")).contains("Full moon brightness = 0.35 (not available)"));
        assertTrue(out.contains("Minimum brightness is in several groups: write <group> / Minimum brightness"), out);
        assertTrue(out.contains("Darkness strength = 1.0\nScreen"), out);
        assertTrue(out.contains("Screen: none, back in the game"), out);
        String saved = Files.readString(gameDir.resolve("config/enhanceddarkness.json"));
        // Pressing the Soft preset replaced strength and gamma, and save wrote them as 0.6 and
        // 1.8.
        assertTrue(saved.contains("\"darknessStrength\": 0.6") && saved.contains("\"darknessGamma\": 1.8"), saved);

        String again = start("menu", "join", "time 18000", "frame");
        assertTrue(again.contains("Darkness strength = 0.6\n"), again);
        // The next start loads the file: the menu shows 0.6, and the softer settings leave the
        // darkest cell above the default 5.
        assertTrue(factor(again, 0, 0) > 5, again);
    }
}
