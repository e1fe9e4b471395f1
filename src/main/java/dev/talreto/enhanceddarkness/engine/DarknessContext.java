package dev.talreto.enhanceddarkness.engine;

/**
 * Immutable snapshot of every external factor that influences ambient
 * brightness, so the core darkness model can be evaluated deterministically
 * from its arguments alone.
 *
 * @param dayFraction    current day-cycle fraction in [0, 1) from the world
 * @param moonBrightness raw moon phase brightness in [0, 1] from the level
 * @param rainStrength   rain level in [0, 1]
 * @param thunderStrength thunder level in [0, 1]
 * @param skyFlash       raw lightning sky-flash amount in [0, 1]
 * @param nightVision    current night vision strength in [0, 1]
 * @param wardenDarkness current Warden-darkness amount in [0, 1]
 * @param underwater     player eye is in water
 * @param conduitPower   player has Conduit Power
 * @param vanillaGamma   current vanilla gamma option in [0, 1] (for compatibility)
 */
public record DarknessContext(DimensionProfile dimension,
                              float dayFraction,
                              float moonBrightness,
                              float rainStrength,
                              float thunderStrength,
                              float skyFlash,
                              float nightVision,
                              float wardenDarkness,
                              boolean underwater,
                              boolean conduitPower,
                              float vanillaGamma) {

    /**
     * The sun's contribution to ambient light, smoothly fading through
     * twilight around sunrise/sunset. Returns 1 at noon and 0 at the
     * darkest hours of the night.
     */
    public float sunFactor() {
        // dayFraction: 0.25 = noon, 0.75 = midnight.
        double angle = (dayFraction - 0.25) * 2.0 * Math.PI;
        // At dayFraction 0 the angle is -π/2, so sunHeight is 0, the middle of the twilight ramp.
        // It reaches 1 at noon and -1 at midnight. Any height beyond ±0.3 is already full day or
        // full night.
        float sunHeight = (float) Math.cos(angle);
        // Smooth transition through twilight (sunHeight approximately -0.3 .. 0.3).
        return LightMath.smoothstep(LightMath.inverseLerp(-0.3f, 0.3f, sunHeight));
    }
}
