// Stand-in for Minecraft's RenderPipelines: vanilla's lightmap pipeline.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

/**
 * Holds one lightmap pipeline, built with only a location and a fragment shader.
 */
public final class RenderPipelines {
    public static final RenderPipeline LIGHTMAP = RenderPipeline.builder()
            .withLocation(Identifier.fromNamespaceAndPath("minecraft", "pipeline/lightmap"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("minecraft", "core/lightmap"))
            .build();
}
