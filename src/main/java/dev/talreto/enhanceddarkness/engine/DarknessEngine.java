package dev.talreto.enhanceddarkness.engine;

/**
 * Pure, side-effect-free darkness model. It turns raw lighting inputs
 * (block light, sky light, day fraction, weather, effects) into brightness
 * multipliers. Because it depends on nothing but its arguments, it is
 * fully unit-testable without a running game.
 */
public final class DarknessEngine {

    /** Camera sky-light value (0..15 scale) at which fog gets full sky access. */
    private static final float FOG_FULL_SKY_LIGHT = 8.0f;

    private DarknessEngine() {
    }

    /**
     * Computes the effective sky ambient light contribution (0..1) for the
     * current world state under the given settings, excluding block light.
     */
    public static float skyLightMultiplier(DarknessContext ctx, DarknessSettings settings) {
        DarknessSettings.DimensionSettings dim = settings.forDimension(ctx.dimension());
        if (!dim.hasDayNightCycle) {
            return LightMath.saturate(dim.ambientSkyLight);
        }
        float sun = ctx.sunFactor();
        // Moonlight only fills the part of the sky the sun leaves dark. With the overworld scale
        // of 0.03, a full moon at midnight adds just 0.03.
        float moon = (1.0f - sun) * ctx.moonBrightness() * dim.moonLightScale;
        float sky = LightMath.saturate(sun + moon);

        // Rain and thunder reduce surface visibility.
        float weather = 1.0f - ctx.rainStrength() * 0.35f - ctx.thunderStrength() * 0.55f;
        // Full rain alone leaves 0.65 of the sky. Rain plus thunder leaves 0.10.
        return LightMath.saturate(sky * LightMath.saturate(weather));
    }

    /**
     * Returns the minimum lift produced by optional moonlight. This is a
     * floor under night skylight, not an extra additive contribution above
     * total world brightness.
     */
    public static float moonAmbient(DarknessContext ctx, DarknessSettings settings) {
        if (!settings.moonlightEnabled) return 0.0f;
        if (!settings.forDimension(ctx.dimension()).hasDayNightCycle) return 0.0f;
        float phase = settings.moonPhaseScaling ? LightMath.saturate(ctx.moonBrightness()) : 1f;
        float night = 1.0f - ctx.sunFactor();
        // Full rain and thunder give 1 - 0.8 - 1 = -0.8, which saturates to 0, so storms remove
        // the moonlight floor entirely.
        float weather = LightMath.saturate(1.0f - ctx.rainStrength() * 0.8f - ctx.thunderStrength());
        return LightMath.saturate(settings.moonlightBrightness)
                * phase
                * night
                * weather
                * LightMath.saturate(settings.darknessStrength);
    }

    /** Returns the lightning flash ambient contribution (0..1), or 0. */
    public static float flashAmbient(DarknessContext ctx, DarknessSettings settings) {
        if (!settings.lightningFlashEnabled) return 0.0f;
        return LightMath.saturate(settings.lightningFlashBrightness)
                * LightMath.saturate(ctx.skyFlash());
    }

    private static float incomingLight(int blockLight, int skyLight, DarknessContext ctx, DarknessSettings settings) {
        float block = (blockLight / 15.0f) * settings.blockLightScale;
        float sky = (skyLight / 15.0f) * settings.skyLightScale * skyLightMultiplier(ctx, settings);
        // The result is the stronger source plus a quarter of the weaker one. Block 0.4 and sky
        // 0.4 give 0.5; block 1.0 and sky 0.4 give 1.1, which saturates to 1.
        return LightMath.saturate(Math.max(block, sky) + Math.min(block, sky) * 0.25f);
    }

    /**
     * Computes the brightness multiplier applied to a single voxel's
     * lighting, given its block and sky light levels (0..15).
     */
    public static float brightnessFactor(int blockLight,
                                         int skyLight,
                                         DarknessContext ctx,
                                         DarknessSettings settings) {
        // When disabled, the factor is 1, so vanilla lighting passes through unchanged.
        if (!settings.enabled) {
            return 1.0f;
        }

        float light = incomingLight(blockLight, skyLight, ctx, settings);
        // Blend towards a gamma-curved falloff according to the darkness strength.
        float darkened = LightMath.gammaCurve(light, settings.darknessGamma);
        float factor = LightMath.lerp(light, darkened, LightMath.saturate(settings.darknessStrength));

        if (ctx.nightVision() > 0.0f) {
            factor = LightMath.lerp(factor, 1.0f, LightMath.saturate(ctx.nightVision()) * 0.9f);
        }

        if (ctx.conduitPower() && ctx.underwater()) {
            factor = LightMath.lerp(factor, 1.0f, 0.8f);
        }

        float skyAccess = LightMath.smoothstep(skyLight / 15.0f);
        // Moon and flash act as a floor scaled by this voxel's sky access, so a voxel with
        // skyLight 0 gets none. The floor is applied before warden darkness, so warden darkness
        // can still pull it down.
        factor = Math.max(factor, Math.max(moonAmbient(ctx, settings), flashAmbient(ctx, settings)) * skyAccess);

        if (ctx.wardenDarkness() > 0.0f) {
            factor *= (1.0f - LightMath.saturate(ctx.wardenDarkness()) * 0.95f);
        }

        if (settings.overrideVanillaGamma) {
            float allowedBoost = LightMath.saturate(ctx.vanillaGamma()) * settings.maxGammaInfluence;
            factor = LightMath.lerp(factor, 1.0f, allowedBoost);
        } else {
            factor = LightMath.lerp(factor, 1.0f, LightMath.saturate(ctx.vanillaGamma()) * 0.5f);
        }

        // The dimension floor is applied last, so neither warden darkness nor gamma can push the
        // result below it.
        float floor = settings.forDimension(ctx.dimension()).minBrightness;
        return LightMath.clamp(Math.max(factor, floor), 0.0f, 1.0f);
    }

    /**
     * Computes a brightness multiplier for the sky itself, derived from the
     * world's sky light.
     */
    public static float skyBrightness(DarknessContext ctx, DarknessSettings settings) {
        if (!settings.enabled) return 1.0f;
        // A darknessStrength of 0 leaves the sky at 1, and 1 uses the raw sky multiplier.
        float factor = LightMath.saturate(LightMath.lerp(1.0f, skyLightMultiplier(ctx, settings),
                LightMath.saturate(settings.darknessStrength)));
        return LightMath.saturate(Math.max(factor, flashAmbient(ctx, settings)));
    }

    /**
     * Computes how bright fog should be, keyed on the camera's local sky
     * light. A camera with little sky access therefore keeps fog dark.
     */
    public static float fogBrightness(int skyLightAtCamera, DarknessContext ctx, DarknessSettings settings) {
        if (!settings.enabled) return 1.0f;
        // Camera sky light of 8 or more gives full access. At 4, inverseLerp gives 0.5 before
        // smoothing.
        float skyAccess = LightMath.smoothstep(LightMath.inverseLerp(0f, FOG_FULL_SKY_LIGHT, skyLightAtCamera));
        float sky = LightMath.saturate(skyAccess * settings.skyLightScale
                * skyLightMultiplier(ctx, settings));
        float factor = LightMath.lerp(1.0f, sky, LightMath.saturate(settings.darknessStrength));
        if (ctx.nightVision() > 0.0f) {
            factor = LightMath.lerp(factor, 1.0f, LightMath.saturate(ctx.nightVision()) * 0.9f);
        }
        // The flash is scaled by the camera's sky access, so an enclosed camera sees no fog flash.
        factor = Math.max(factor, flashAmbient(ctx, settings) * skyAccess);
        return LightMath.saturate(Math.max(factor, settings.forDimension(ctx.dimension()).minBrightness));
    }
}
