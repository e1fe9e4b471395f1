// Stand-in for Blaze3D's RenderPipeline: its location and the shaders and layouts that it names.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, Identifier fragmentShader, List<BindGroupLayout> bindGroupLayouts) {
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return location.toString();
    }

    public static final class Builder {
        private Identifier location;
        private Identifier fragmentShader;
        private final List<BindGroupLayout> bindGroupLayouts = new ArrayList<>();

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        /**
         * The shader is ignored in this stub, unlike Blaze3D, whose pipeline keeps it.
         */
        public Builder withVertexShader(Identifier shader) {
            return this;
        }

        public Builder withFragmentShader(Identifier shader) {
            this.fragmentShader = shader;
            return this;
        }

        public Builder withBindGroupLayout(BindGroupLayout layout) {
            bindGroupLayouts.add(layout);
            return this;
        }

        /**
         * The topology is dropped here, while Blaze3D's pipeline keeps it for drawing.
         */
        public Builder withPrimitiveTopology(PrimitiveTopology topology) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, fragmentShader, List.copyOf(bindGroupLayouts));
        }
    }
}
