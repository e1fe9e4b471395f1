/*
 * Mixin on FogRenderer that lets EnhancedDarknessSky rework the fog color once vanilla has
 * finished computing it, handing over the color vector together with the level and camera.
 */
package dev.talreto.enhanceddarkness.mixin;

import dev.talreto.enhanceddarkness.client.EnhancedDarknessSky;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogRenderer;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Darkens the fog color computed by FogRenderer.computeFogColor at its
 * TAIL, adjusting the destination color in place.
 */
@Mixin(FogRenderer.class)
public class FogDarkeningMixin {

    /**
     * TAIL placement means every vanilla step in computeFogColor has already written dest before
     * the darkening runs.
     */
    @Inject(method = "computeFogColor", at = @At("TAIL"))
    private void enhanceddarkness$darkenFog(Camera camera, float partialTicks, ClientLevel level,
                                             int renderDistance, float darkenWorldAmount,
                                             Vector4f dest, CallbackInfo ci) {
        // Only dest, level and camera are passed on; the other parameters go unused here.
        EnhancedDarknessSky.darkenFog(dest, level, camera);
    }
}
