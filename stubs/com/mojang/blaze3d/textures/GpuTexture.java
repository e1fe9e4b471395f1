// Stand-in for Blaze3D's GpuTexture: it keeps its pixels, and the pipeline and samplers of the last pass on it.
package com.mojang.blaze3d.textures;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.LinkedHashMap;
import java.util.Map;

public class GpuTexture {
    public static final int USAGE_COPY_DST = 1;
    public static final int USAGE_TEXTURE_BINDING = 4;

    public final int width;
    public final int[] pixels;
    public RenderPipeline drawnWith;
    public final Map<String, GpuTextureView> samplers = new LinkedHashMap<>();

    public GpuTexture(int width, int height) {
        this.width = width;
        this.pixels = new int[width * height];
    }
}
