#version 150

// The sky cube around the camera; the fragment works from the direction. When baking, the
// position is already in clip space and stands for the longitude (x) and latitude (y).
in vec3 Position;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;
uniform float Bake;

out vec3 ray;

void main() {
    if (Bake > 0.5) {
        gl_Position = vec4(Position.xy, 0.0, 1.0);
    } else {
        gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
    }
    ray = Position;
}
