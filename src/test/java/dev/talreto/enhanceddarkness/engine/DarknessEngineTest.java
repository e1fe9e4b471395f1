/*
 * Pins exact numbers from the darkness model: dimension lookup, the presets,
 * DarknessContext.sunFactor, and DarknessEngine's light factor, floors, sky, fog and sky-light
 * outputs. Each case builds a context through ctx, whose arguments follow DarknessContext's
 * constructor. It starts from new default settings and changes only the fields under test, so the
 * expected values also record the defaults, such as gamma 3.6 and moonlight off.
 */
package dev.talreto.enhanceddarkness.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DarknessEngineTest {
    /**
     * Positions passed as the day argument: 0.25 gives a sun factor of 1 and 0.75 gives 0.
     */
    private static final float NOON = 0.25f;
    private static final float MIDNIGHT = 0.75f;

    private static DarknessContext ctx(DimensionProfile dim, float day, float moon, float rain, float thunder,
                                       float flash, float nightVision, float warden, boolean underwater,
                                       boolean conduit, float gamma) {
        return new DarknessContext(dim, day, moon, rain, thunder, flash, nightVision, warden, underwater, conduit, gamma);
    }

    /**
     * Clear overworld midnight at full moon phase, with no weather, effects or slider; it is the
     * baseline most cases start from.
     */
    private static DarknessContext night() {
        return ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 0f, 0f, 0f, 0f, 0f, false, false, 0f);
    }

    @Test
    void dimensionProfilesAndSettings() {
        assertEquals(DimensionProfile.OVERWORLD, DimensionProfile.fromId("minecraft:overworld"));
        assertEquals(DimensionProfile.NETHER, DimensionProfile.fromId("minecraft:the_nether"));
        assertEquals(DimensionProfile.END, DimensionProfile.fromId("minecraft:the_end"));
        // Only the full namespaced ID matches; a bare path or null falls back to CUSTOM instead of
        // failing.
        assertEquals(DimensionProfile.CUSTOM, DimensionProfile.fromId("the_nether"));
        assertEquals(DimensionProfile.CUSTOM, DimensionProfile.fromId(null));

        DarknessSettings s = new DarknessSettings();
        // forDimension hands back the settings' own profile objects, not copies, so edits made
        // through it stay in the settings.
        assertSame(s.overworld, s.forDimension(DimensionProfile.OVERWORLD));
        assertSame(s.nether, s.forDimension(DimensionProfile.NETHER));
        assertSame(s.end, s.forDimension(DimensionProfile.END));
        assertSame(s.custom, s.forDimension(DimensionProfile.CUSTOM));
    }

    @Test
    void presetsSetTheirFieldsOnFreshSettings() {
        DarknessSettings soft = DarknessSettings.Preset.SOFT.build();
        assertEquals(0.6f, soft.darknessStrength);
        assertEquals(1.8f, soft.darknessGamma);
        assertEquals(0.15f, soft.maxGammaInfluence);
        DarknessSettings realistic = DarknessSettings.Preset.REALISTIC.build();
        assertEquals(1.0f, realistic.darknessStrength);
        assertEquals(2.6f, realistic.darknessGamma);
        assertEquals(0.05f, realistic.maxGammaInfluence);
        DarknessSettings nightmare = DarknessSettings.Preset.NIGHTMARE.build();
        assertEquals(3.6f, nightmare.darknessGamma);
        assertEquals(0.0f, nightmare.maxGammaInfluence);
        // Two builds of the same preset give different overworld objects, so changing one built
        // settings cannot leak into another.
        assertNotSame(nightmare.overworld, DarknessSettings.Preset.NIGHTMARE.build().overworld);
    }

    @Test
    void sunFactorAtNoonMidnightAndTwilight() {
        assertEquals(1f, ctx(DimensionProfile.OVERWORLD, NOON, 0, 0, 0, 0, 0, 0, false, false, 0).sunFactor(), 1e-5);
        assertEquals(0f, night().sunFactor(), 1e-5);
        // Day 0 lies a quarter cycle from both noon and midnight and gives half sun, 0.5.
        assertEquals(0.5f, ctx(DimensionProfile.OVERWORLD, 0f, 0, 0, 0, 0, 0, 0, false, false, 0).sunFactor(), 1e-5);
    }

    @Test
    void disabledPassesVanillaThrough() {
        DarknessSettings s = new DarknessSettings();
        s.enabled = false;
        // With the mod disabled every output is 1, the vanilla value, even in total darkness at
        // midnight.
        assertEquals(1f, DarknessEngine.brightnessFactor(0, 0, night(), s));
        assertEquals(1f, DarknessEngine.skyBrightness(night(), s));
        assertEquals(1f, DarknessEngine.fogBrightness(0, night(), s));
    }

    @Test
    void strengthBlendsTowardsTheGammaCurve() {
        DarknessSettings s = new DarknessSettings();
        // Block 6 alone gives 0.4 incoming light.
        assertEquals((float) Math.pow(0.4, 3.6), DarknessEngine.brightnessFactor(6, 0, night(), s), 1e-5);
        // Strength 0 skips the curve and returns the incoming 0.4, while the default-strength
        // check expects the whole curve, 0.4^3.6 ≈ 0.037.
        s.darknessStrength = 0f;
        assertEquals(0.4f, DarknessEngine.brightnessFactor(6, 0, night(), s), 1e-5);
        s.darknessStrength = 0.5f;
        s.darknessGamma = 2f;
        // Strength 0.5 with gamma 2 is the midpoint of 0.4 and 0.4² = 0.16: 0.2 + 0.08 = 0.28.
        assertEquals(0.5f * 0.4f + 0.5f * 0.16f, DarknessEngine.brightnessFactor(6, 0, night(), s), 1e-5);
        // The stronger source counts whole, the weaker a quarter: block and sky 6 at noon give 0.5.
        s.darknessStrength = 0f;
        DarknessContext noon = ctx(DimensionProfile.OVERWORLD, NOON, 1f, 0, 0, 0, 0, 0, false, false, 0);
        // Both sources give 0.4 at noon, so 0.4 + 0.4 / 4 = 0.5. Noon matters because at midnight
        // sky 15 alone gives 0, as the flash test shows once the flash is off.
        assertEquals(0.5f, DarknessEngine.brightnessFactor(6, 6, noon, s), 1e-5);
    }

    @Test
    void effectsLiftTheFactor() {
        DarknessSettings s = new DarknessSettings();
        DarknessContext nv = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 0, 0, 0, 1f, 0, false, false, 0);
        // Night vision at 1 lifts zero light to 0.9.
        assertEquals(0.9f, DarknessEngine.brightnessFactor(0, 0, nv, s), 1e-5);
        DarknessContext conduitDry = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 0, 0, 0, 0, 0, false, true, 0);
        // Conduit power counts only underwater: dry it leaves 0, and wet it lifts zero light to
        // 0.8.
        assertEquals(0f, DarknessEngine.brightnessFactor(0, 0, conduitDry, s), 1e-5);
        DarknessContext conduitWet = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 0, 0, 0, 0, 0, true, true, 0);
        assertEquals(0.8f, DarknessEngine.brightnessFactor(0, 0, conduitWet, s), 1e-5);
        DarknessContext warden = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 0, 0, 0, 1f, 1f, false, false, 0);
        // The warden effect multiplies the night-vision result: 0.9 × 0.05 = 0.045.
        assertEquals(0.9f * 0.05f, DarknessEngine.brightnessFactor(0, 0, warden, s), 1e-5);
    }

    @Test
    void moonFloorFollowsPhaseWeatherAndSkyAccess() {
        DarknessSettings s = new DarknessSettings();
        assertEquals(0f, DarknessEngine.moonAmbient(night(), s));
        s.moonlightEnabled = true;
        assertEquals(0.35f, DarknessEngine.moonAmbient(night(), s), 1e-5);
        // The 0.35 floor reaches a spot with sky 15 but not one with sky 0.
        assertEquals(0.35f, DarknessEngine.brightnessFactor(0, 15, night(), s), 1e-5);
        assertEquals(0f, DarknessEngine.brightnessFactor(0, 0, night(), s), 1e-5);
        DarknessContext halfMoon = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 0.5f, 0, 0, 0, 0, 0, false, false, 0);
        // Phase scaling multiplies by the moon argument: 0.35 × 0.5 = 0.175. Without scaling, the
        // half moon gets the full 0.35.
        assertEquals(0.175f, DarknessEngine.moonAmbient(halfMoon, s), 1e-5);
        s.moonPhaseScaling = false;
        assertEquals(0.35f, DarknessEngine.moonAmbient(halfMoon, s), 1e-5);
        DarknessContext storm = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 1f, 1f, 0, 0, 0, false, false, 0);
        // Full rain and thunder remove the floor, and the Nether has none even on a clear
        // full-moon night.
        assertEquals(0f, DarknessEngine.moonAmbient(storm, s));
        assertEquals(0f, DarknessEngine.moonAmbient(ctx(DimensionProfile.NETHER, MIDNIGHT, 1f, 0, 0, 0, 0, 0, false, false, 0), s));
    }

    @Test
    void lightningFloorOnlyWhileEnabled() {
        DarknessSettings s = new DarknessSettings();
        DarknessContext flash = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 0, 0, 1f, 0, 0, false, false, 0);
        // A full flash brings a sky-exposed spot up to 0.6 in the factor, the sky and the fog. Fog
        // with 0 as its first argument stays at 0.
        assertEquals(0.6f, DarknessEngine.brightnessFactor(0, 15, flash, s), 1e-5);
        assertEquals(0.6f, DarknessEngine.skyBrightness(flash, s), 1e-5);
        assertEquals(0.6f, DarknessEngine.fogBrightness(15, flash, s), 1e-5);
        assertEquals(0f, DarknessEngine.fogBrightness(0, flash, s), 1e-5);
        s.lightningFlashEnabled = false;
        assertEquals(0f, DarknessEngine.brightnessFactor(0, 15, flash, s), 1e-5);
    }

    @Test
    void brightnessSliderIsCappedOrHalved() {
        DarknessSettings s = new DarknessSettings();
        DarknessContext slider = ctx(DimensionProfile.OVERWORLD, MIDNIGHT, 1f, 0, 0, 0, 0, 0, false, false, 1f);
        // With default settings the slider at 1 adds nothing to zero light; a cap of 0.15 lets it
        // add exactly that much.
        assertEquals(0f, DarknessEngine.brightnessFactor(0, 0, slider, s), 1e-5);
        s.maxGammaInfluence = 0.15f;
        assertEquals(0.15f, DarknessEngine.brightnessFactor(0, 0, slider, s), 1e-5);
        s.overrideVanillaGamma = false;
        // With the override off, slider 1 lifts zero light to 0.5, half its value.
        assertEquals(0.5f, DarknessEngine.brightnessFactor(0, 0, slider, s), 1e-5);
    }

    @Test
    void dimensionFloorIsLastWord() {
        DarknessSettings s = new DarknessSettings();
        DarknessContext nether = ctx(DimensionProfile.NETHER, MIDNIGHT, 1f, 0, 0, 0, 0, 1f, false, false, 0);
        // Even with the warden effect, zero light ends at 0.035, so the Nether floor is applied
        // after the effects.
        assertEquals(0.035f, DarknessEngine.brightnessFactor(0, 0, nether, s), 1e-5);
        assertEquals(0.05f, DarknessEngine.skyLightMultiplier(nether, s), 1e-5);
    }

    @Test
    void skyAndFogFollowTheSunAndWeather() {
        DarknessSettings s = new DarknessSettings();
        DarknessContext noon = ctx(DimensionProfile.OVERWORLD, NOON, 1f, 0, 0, 0, 0, 0, false, false, 0);
        assertEquals(1f, DarknessEngine.skyBrightness(noon, s), 1e-5);
        assertEquals(0.03f, DarknessEngine.skyBrightness(night(), s), 1e-5);
        DarknessContext rain = ctx(DimensionProfile.OVERWORLD, NOON, 1f, 1f, 0, 0, 0, 0, false, false, 0);
        assertEquals(0.65f, DarknessEngine.skyBrightness(rain, s), 1e-5);
        s.darknessStrength = 0.5f;
        // A clear midnight sky falls to 0.03 of vanilla and full rain at noon gives 0.65. Strength
        // 0.5 blends midnight halfway back: (1 + 0.03) / 2 = 0.515.
        assertEquals(0.515f, DarknessEngine.skyBrightness(night(), s), 1e-5);
        s.darknessStrength = 1f;
        assertEquals(1f, DarknessEngine.fogBrightness(8, noon, s), 1e-5);
        assertEquals(0.5f, DarknessEngine.fogBrightness(4, noon, s), 1e-5);
        // At noon with full strength, fog follows its first argument: 8 gives 1, 4 gives 0.5 and 0
        // gives 0.
        assertEquals(0f, DarknessEngine.fogBrightness(0, noon, s), 1e-5);
    }
}
