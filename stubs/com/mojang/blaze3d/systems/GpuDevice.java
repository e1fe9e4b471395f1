// Stand-in for Blaze3D's GpuDevice: no GPU; textures keep their pixels, and a pipeline's own shader must exist.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.AddressMode;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalDouble;

import net.minecraft.resources.Identifier;

public class GpuDevice {
    public GpuTexture createTexture(String label, int usage, GpuFormat format, int width, int height, int depth, int mipLevels) {
        return new GpuTexture(width, height);
    }

    public GpuTextureView createTextureView(GpuTexture texture) {
        return new GpuTextureView(texture);
    }

    public GpuSampler createSampler(AddressMode u, AddressMode v, FilterMode min, FilterMode mag,
                                    int maxAnisotropy, OptionalDouble maxLod) {
        return new GpuSampler();
    }

    /** Vanilla's shaders are in the game's jar, which isn't here; a mod's must be among its resources. */
    public void precompilePipeline(RenderPipeline pipeline) {
        Identifier shader = pipeline.fragmentShader();
        String path = "assets/" + shader.namespace() + "/shaders/" + shader.path() + ".fsh";
        if (!shader.namespace().equals("minecraft") && getClass().getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Can't compile pipeline " + pipeline + ": no fragment shader " + path);
        }
    }

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
