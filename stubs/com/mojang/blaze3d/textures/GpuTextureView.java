// Stand-in for Blaze3D's GpuTextureView: a view of a whole texture.
package com.mojang.blaze3d.textures;

public record GpuTextureView(GpuTexture texture) {
}
