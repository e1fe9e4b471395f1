// Stand-in for Blaze3D's CommandEncoder: uploads copy pixels, passes are opened on a texture.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.textures.GpuTexture;

public class CommandEncoder {
    public void writeToTexture(GpuTexture texture, NativeImage image) {
        System.arraycopy(image.pixels, 0, texture.pixels, 0, texture.pixels.length);
    }

    public RenderPass createRenderPass(GpuTexture target) {
        target.drawnWith = null;
        target.samplers.clear();
        return new RenderPass(target);
    }
}
