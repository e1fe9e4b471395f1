package dev.talreto.enhanceddarkness.engine;

/**
 * All user-tunable darkness parameters. This is a plain, dependency-free
 * settings value.
 */
public class DarknessSettings {
    /** Master switch for the whole mod. */
    public boolean enabled = true;

    /** Overall darkness intensity. 0 = no change, 1 = maximum darkness. */
    public float darknessStrength = 1.0f;

    /** Curve exponent applied to light values. Higher = darker shadows. */
    public float darknessGamma = 3.6f;

    /** Per-source scale for block (torch/lantern) light. */
    public float blockLightScale = 1.0f;

    /** Global scale for direct sky light. */
    public float skyLightScale = 1.0f;

    // --- Vanilla compatibility ---------------------------------------------

    /** When true, vanilla gamma's brightening is capped by maxGammaInfluence.
     *  When false, vanilla gamma brightens at half strength. */
    public boolean overrideVanillaGamma = true;

    /** Upper bound on how much vanilla gamma can brighten the scene when
     *  overrideVanillaGamma is set (0 = never, 1 = full). */
    public float maxGammaInfluence = 0.0f;

    // --- Moonlight ----------------------------------------------------------

    public boolean moonlightEnabled = false;
    /**
     * This is the ceiling of the moon floor before phase, night, weather and darknessStrength
     * scale it down. It has no effect while moonlightEnabled is false.
     */
    public float moonlightBrightness = 0.35f;
    public boolean moonPhaseScaling = true;

    // --- Lightning ----------------------------------------------------------

    public boolean lightningFlashEnabled = true;
    public float lightningFlashBrightness = 0.6f;

    // --- Per-dimension tuning ---------------------------------------------

    public DimensionSettings overworld = DimensionSettings.overworld();
    public DimensionSettings nether = DimensionSettings.nether();
    public DimensionSettings end = DimensionSettings.end();
    public DimensionSettings custom = DimensionSettings.custom();

    /** Per-dimension darkness modifiers applied on top of the base settings. */
    public static class DimensionSettings {
        /** Whether the day/night cycle drives ambient sky light. */
        public boolean hasDayNightCycle;

        /** Baseline sky ambient for non-cycle dimensions (0..1). */
        public float ambientSkyLight;

        /** Moonlight contribution multiplier (overworld-style dimensions). */
        public float moonLightScale;

        /** Minimum brightness floor (0..1). */
        public float minBrightness;

        /**
         * Fields stay at Java defaults here: no cycle, zero ambient and a zero floor. That gives a
         * sky multiplier of 0.
         */
        public DimensionSettings() {
        }

        private DimensionSettings(boolean hasDayNightCycle, float ambientSkyLight,
                                  float moonLightScale, float minBrightness) {
            this.hasDayNightCycle = hasDayNightCycle;
            this.ambientSkyLight = ambientSkyLight;
            this.moonLightScale = moonLightScale;
            this.minBrightness = minBrightness;
        }

        public static DimensionSettings overworld() {
            // The overworld floor is 0, so full black is possible unless moonlight is enabled.
            return new DimensionSettings(true, 0.0f, 0.03f, 0.0f);
        }

        public static DimensionSettings nether() {
            // The Nether has no cycle, so 0.05 is its whole sky ambient.
            return new DimensionSettings(false, 0.05f, 0.0f, 0.035f);
        }

        public static DimensionSettings end() {
            return new DimensionSettings(false, 0.0f, 0.0f, 0.020f);
        }

        public static DimensionSettings custom() {
            // Unknown dimensions assume a day/night cycle with four times the overworld moon
            // scale.
            return new DimensionSettings(true, 0.0f, 0.12f, 0.010f);
        }
    }

    /** Returns the per-dimension settings for the profile in context. */
    public DimensionSettings forDimension(DimensionProfile profile) {
        // The switch covers every profile. A null profile throws NullPointerException.
        return switch (profile) {
            case OVERWORLD -> overworld;
            case NETHER -> nether;
            case END -> end;
            case CUSTOM -> custom;
        };
    }

    /** Built-in presets; NIGHTMARE keeps the defaults. */
    public enum Preset {
        SOFT, REALISTIC, NIGHTMARE;

        public DarknessSettings build() {
            // Field initializers create new DimensionSettings for each build, so presets never
            // share mutable state.
            DarknessSettings s = new DarknessSettings();
            switch (this) {
                case SOFT -> {
                    s.darknessStrength = 0.6f;
                    s.darknessGamma = 1.8f;
                    s.maxGammaInfluence = 0.15f;
                }
                case REALISTIC -> {
                    s.darknessGamma = 2.6f;
                    s.maxGammaInfluence = 0.05f;
                }
                // NIGHTMARE keeps strength 1, gamma 3.6 and maxGammaInfluence 0, so vanilla gamma
                // never brightens the scene.
                default -> {
                }
            }
            return s;
        }
    }
}
