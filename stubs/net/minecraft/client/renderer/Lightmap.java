// Stand-in for Minecraft's Lightmap: its render opens a pass on its 16×16 texture with vanilla's pipeline.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

public class Lightmap {
    public final GpuTexture texture = RenderSystem.getDevice().createTexture("Light Texture", 13, GpuFormat.RGBA8_UNORM, 16, 16, 1, 1);

    public void render(boolean needsUpdate) {
        if (!needsUpdate) return;
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(texture)) {
            pass.setPipeline(RenderPipelines.LIGHTMAP);
        }
    }
}
