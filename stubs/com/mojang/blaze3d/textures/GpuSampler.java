// Stand-in for Blaze3D's GpuSampler: nothing samples here, so it holds nothing.
package com.mojang.blaze3d.textures;

public class GpuSampler {
}
