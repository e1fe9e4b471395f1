package dev.talreto.enhanceddarkness.engine;

/**
 * Small scalar helpers shared by the darkness model.
 */
public final class LightMath {

    private LightMath() {
    }

    /** Clamps a value to [0, 1]. */
    public static float saturate(float x) {
        return clamp(x, 0.0f, 1.0f);
    }

    public static float clamp(float x, float min, float max) {
        return Math.max(min, Math.min(max, x));
    }

    /** Linear blend from a (t = 0) to b (t = 1). */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /** Where value lies between a and b: 0 at a, 1 at b, unclamped. */
    public static float inverseLerp(float a, float b, float value) {
        return (value - a) / (b - a);
    }

    /** Hermite ease of x clamped to [0, 1]: flat at both ends, 0.5 at the middle. */
    public static float smoothstep(float x) {
        float t = saturate(x);
        return t * t * (3.0f - 2.0f * t);
    }

    /** Raises light in [0, 1] to the gamma exponent; higher gamma gives darker shadows. */
    public static float gammaCurve(float light, float gamma) {
        return (float) Math.pow(saturate(light), gamma);
    }
}
