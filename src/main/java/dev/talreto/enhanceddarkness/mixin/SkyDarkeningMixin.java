/*
 * Mixin on SkyRenderer that swaps the packed int sky color for the value returned by
 * EnhancedDarknessSky.darkenSkyColor.
 */
package dev.talreto.enhanceddarkness.mixin;

import dev.talreto.enhanceddarkness.client.EnhancedDarknessSky;

import net.minecraft.client.renderer.SkyRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Darkens the sky color passed into SkyRenderer.renderSkyDisc.
 */
@Mixin(SkyRenderer.class)
public class SkyDarkeningMixin {

    /**
     * argsOnly with ordinal 0 targets the first int parameter, replaced at HEAD before the method
     * reads it.
     */
    @ModifyVariable(method = "renderSkyDisc", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int enhanceddarkness$darkenSky(int skyColor) {
        return EnhancedDarknessSky.darkenSkyColor(skyColor);
    }
}
