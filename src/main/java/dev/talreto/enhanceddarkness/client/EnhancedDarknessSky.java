/*
 * Darkens the sky, cloud and fog colours. Sky and cloud colours are multiplied by
 * DarknessEngine.skyBrightness for a context freshly captured from the client on each call, and
 * fog is multiplied by fogBrightness using the sky light level at the camera's block. With no
 * level or player the colour comes back unchanged (factor 1). Alpha is always kept as is.
 */
package dev.talreto.enhanceddarkness.client;

import dev.talreto.enhanceddarkness.engine.DarknessContext;
import dev.talreto.enhanceddarkness.engine.DarknessEngine;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.LightLayer;

import org.joml.Vector4f;

/**
 * Затемнение <b>неба, облаков и тумана</b> множителями из {@link DarknessEngine}.
 */
public final class EnhancedDarknessSky {

    /**
     * Static helpers only; no instances.
     */
    private EnhancedDarknessSky() {
    }

    // ------------------------------------------------------------------
    // Цвет неба
    // ------------------------------------------------------------------

    /** Затемняет цвет неба, альфу не трогает. */
    public static int darkenSkyColor(int color) {
        return scaleRgb(color, brightness());
    }

    /**
     * Uses the same factor as the sky colour, so clouds and sky darken together.
     */
    public static int darkenCloudColor(int color) {
        return scaleRgb(color, brightness());
    }

    // ------------------------------------------------------------------
    // Fog
    // ------------------------------------------------------------------

    /**
     * Умножает RGB цвета fog'а на множитель, зависящий от света неба у камеры.
     */
    public static void darkenFog(Vector4f color, ClientLevel level, Camera camera) {
        if (level == null) return;

        Minecraft mc = Minecraft.getInstance();
        float partialTicks = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        DarknessContext ctx = DarknessContextFactory.capture(mc, partialTicks);
        if (ctx == null) return;

        // Sky light at the camera block, usually 0..15, so a camera underground reads a low value
        // and the fog is darkened according to that.
        int skyLight = level.getBrightness(LightLayer.SKY, camera.blockPosition());
        float f = DarknessEngine.fogBrightness(skyLight, ctx, EnhancedDarknessRuntime.settings);

        // The fourth component, alpha, is written back unchanged.
        color.set(color.x * f, color.y * f, color.z * f, color.w);
    }

    // ------------------------------------------------------------------

    private static float brightness() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return 1f;

        float partialTicks = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        DarknessContext ctx = DarknessContextFactory.capture(mc, partialTicks);
        if (ctx == null) return 1f;
        return DarknessEngine.skyBrightness(ctx, EnhancedDarknessRuntime.settings);
    }

    /** Множитель RGB в ARGB, альфу не трогаем. */
    private static int scaleRgb(int argb, float factor) {
        // The unsigned shift keeps the top byte as alpha; each channel is scaled, rounded and
        // clamped separately, so 0xFF80C0FF at factor 0.5 gives 64, 96 and 128 (127.5 rounds up),
        // which is 0xFF406080.
        int a = (argb >>> 24) & 0xFF;
        int r = clamp255(Math.round(((argb >> 16) & 0xFF) * factor));
        int g = clamp255(Math.round(((argb >> 8) & 0xFF) * factor));
        int b = clamp255(Math.round((argb & 0xFF) * factor));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Keeps a channel within 0..255 when the factor is above 1 or negative, so it cannot spill
     * into a neighbouring channel.
     */
    private static int clamp255(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
