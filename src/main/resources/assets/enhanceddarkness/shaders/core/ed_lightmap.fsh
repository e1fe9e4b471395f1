#version 150

// The factor map is 16×16: U = block light, V = sky light, the same layout as the lightmap.
uniform sampler2D EDFactors;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    fragColor = vec4(texture(EDFactors, texCoord).rgb, 1.0);
}
