// Stand-in for Minecraft's BindGroupLayouts: vanilla's layouts, bound by the renderer itself.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.BindGroupLayout;

public final class BindGroupLayouts {
    public static final BindGroupLayout GLOBALS = BindGroupLayout.builder().build();
    public static final BindGroupLayout LIGHTMAP_INFO = BindGroupLayout.builder().build();
}
