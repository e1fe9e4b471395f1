/*
 * Replaces the first int argument of CloudRenderer.render, the cloud color, on entry with the
 * result of EnhancedDarknessSky.darkenCloudColor, so the rest of render draws with the darkened
 * color.
 */
package dev.talreto.enhanceddarkness.mixin;

import dev.talreto.enhanceddarkness.client.EnhancedDarknessSky;

import net.minecraft.client.renderer.CloudRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Darkens the cloud color passed into CloudRenderer.render.
 */
@Mixin(CloudRenderer.class)
public class CloudDarkeningMixin {

    @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int enhanceddarkness$darkenClouds(int cloudColor) {
        return EnhancedDarknessSky.darkenCloudColor(cloudColor);
    }
}
