#version 150

// The strike's sky from the look: the space backdrop (Night) with its stars turning by TimeShift,
// the embers low on the horizon, the dust veil, the falling star's glow, halo and tail, and the flash.
uniform float Night;
uniform float Stars;
uniform float Embers;
uniform float Veil;
uniform float Halo;
uniform float Flash;
uniform vec3 StarDir;
uniform float StarGlow;
uniform float StarHeat;
uniform vec3 TailDir;
uniform float Seed;
uniform float TimeShift;
uniform float Bake;

in vec3 ray;

out vec4 fragColor;

float hash(vec3 p) {
    return fract(sin(dot(p, vec3(12.9898, 78.233, 37.719)) + Seed * 91.7) * 43758.5453);
}

void main() {
    vec3 dir;
    if (Bake > 0.5) {
        float lon = ray.x * 3.14159265;
        float lat = ray.y * 1.57079633;
        dir = vec3(cos(lat) * sin(lon), sin(lat), cos(lat) * cos(lon));
    } else {
        dir = normalize(ray);
    }
    // The space backdrop and its stars, turning slowly with the clock.
    float turn = TimeShift * 0.0004;
    vec3 spun = vec3(dir.x * cos(turn) - dir.z * sin(turn), dir.y, dir.x * sin(turn) + dir.z * cos(turn));
    vec3 cell = floor(spun * 180.0);
    float star = step(0.996, hash(cell)) * hash(cell + 7.0);
    vec3 color = vec3(0.01, 0.012, 0.03) * Night + vec3(star) * Stars;
    // Embers low on the horizon, the dust veil over everything.
    color += vec3(1.0, 0.35, 0.1) * Embers * pow(1.0 - abs(dir.y), 6.0);
    color = mix(color, vec3(0.16, 0.13, 0.11), Veil * 0.75);
    // The falling star: white-hot core, a halo tinted by its heat, and a tail up its way.
    vec3 tint = mix(vec3(1.0, 0.55, 0.3), vec3(0.6, 0.75, 1.0), StarHeat);
    float facing = max(dot(dir, StarDir), 0.0);
    float tailing = max(dot(dir, normalize(StarDir + TailDir * 0.08)), 0.0);
    float light = StarGlow * (pow(facing, 4000.0) + 0.5 * pow(tailing, 600.0)) + Halo * pow(facing, 60.0);
    color += tint * light + vec3(Flash);
    float cover = 1.0 - (1.0 - Night) * (1.0 - Veil * 0.75);
    fragColor = vec4(color, clamp(max(cover, max(light, Flash)), 0.0, 1.0));
}
