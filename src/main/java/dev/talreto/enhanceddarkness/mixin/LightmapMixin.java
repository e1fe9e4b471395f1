/*
 * Hooks Lightmap.render in two places. On entry it passes vanilla's update flag to
 * EnhancedDarknessRenderer and prepares the frame. Where render sets the pass pipeline, it
 * substitutes ED_LIGHTMAP while EnhancedDarknessRenderer.active is true. The entry hook runs
 * before the pipeline is set within the same call, so the pipeline choice sees this frame's
 * preparation.
 */
package dev.talreto.enhanceddarkness.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;

import dev.talreto.enhanceddarkness.client.EnhancedDarknessRenderer;

import net.minecraft.client.renderer.Lightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Computes the factor map before Lightmap.render draws, and swaps the lightmap
 * pass to ED_LIGHTMAP while the map is ready.
 */
@Mixin(Lightmap.class)
public class LightmapMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void enhanceddarkness$prepare(boolean needsUpdate, CallbackInfo ci) {
        EnhancedDarknessRenderer.noteRenderCalled(needsUpdate);
        EnhancedDarknessRenderer.prepareFrame();
    }

    /** Without a ready map, vanilla's pipeline draws unchanged. */
    @Redirect(method = "render", at = @At(value = "INVOKE",
            target = "Lcom/mojang/blaze3d/systems/RenderPass;setPipeline(Lcom/mojang/blaze3d/pipeline/RenderPipeline;)V"))
    private void enhanceddarkness$usePipeline(RenderPass pass, RenderPipeline vanilla) {
        if (!EnhancedDarknessRenderer.active) {
            pass.setPipeline(vanilla);
            return;
        }
        pass.setPipeline(EnhancedDarknessRenderer.ED_LIGHTMAP);
        // ED_LIGHTMAP reads the factor map under the sampler name EDFactors; the vanilla branch
        // binds nothing extra.
        pass.bindTexture("EDFactors", EnhancedDarknessRenderer.textureView(), EnhancedDarknessRenderer.sampler());
    }
}
