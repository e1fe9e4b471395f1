// Stand-in for Blaze3D's RenderPass: it records its pipeline and bound samplers on its target.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class RenderPass implements AutoCloseable {
    private final GpuTexture target;

    RenderPass(GpuTexture target) {
        this.target = target;
    }

    public void setPipeline(RenderPipeline pipeline) {
        target.drawnWith = pipeline;
    }

    public void bindTexture(String name, GpuTextureView view, GpuSampler sampler) {
        if (target.drawnWith.bindGroupLayouts().stream().noneMatch(layout -> layout.samplers().contains(name))) {
            throw new IllegalStateException("Pipeline " + target.drawnWith + " takes no sampler " + name);
        }
        target.samplers.put(name, view);
    }

    /**
     * Closing does nothing in this stub, unlike Blaze3D, where it ends the pass.
     */
    @Override
    public void close() {
    }
}
