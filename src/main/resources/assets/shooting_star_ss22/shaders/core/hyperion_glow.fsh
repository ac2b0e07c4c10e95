#version 150

// The atlas texel times the vertex colour; added onto the scene by the blend.
uniform sampler2D Sampler0;
uniform vec4 ColorModulator;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

void main() {
    vec4 color = texture(Sampler0, texCoord0) * vertexColor * ColorModulator;
    if (color.a < 0.002) {
        discard;
    }
    fragColor = color;
}
