/*
 * Turns glow sprites into camera-facing quads and hands their vertices to a Sink. Each billboard is
 * cut from one cell of the glow atlas (CELLS x CELLS cells, cell (0, 0) at the top left), coloured
 * and faded by the caller, turned by its spin, and given camera-relative positions. A sprite
 * farther than the batch's distance is brought in to that distance and shrunk by the same factor,
 * so it keeps its apparent size while staying inside the far plane.
 */
package dev.ss22.hyperion.client.render;

import net.minecraft.class_243;

import org.joml.Vector3f;

/**
 * A batch of glow billboards written to one vertex sink.
 */
public final class HyperionGlowBatch {
    /** Cells per side of the glow atlas. */
    public static final int CELLS = 8;

    /** Where the batch's vertices go. */
    public interface Sink {
        void vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a);
    }

    private final Sink sink;
    private final class_243 camera;
    private final Vector3f left;
    private final Vector3f up;
    private final double distance;

    /** left and up are the camera's axes; distance is the farthest a sprite is drawn. */
    public HyperionGlowBatch(Sink sink, class_243 camera, Vector3f left, Vector3f up, double distance) {
        this.sink = sink;
        this.camera = camera;
        this.left = left;
        this.up = up;
        this.distance = distance;
    }

    public class_243 camera() {
        return camera;
    }

    /** 1 near the camera, fading to 0 between three quarters of fogDistance and fogDistance. */
    public float fade(class_243 at, double fogDistance) {
        return 1.0F - HyperionVisuals.smooth((at.method_1022(camera) - fogDistance * 0.75) / (fogDistance * 0.25));
    }

    /**
     * A quad of side {@code size} facing the camera at {@code at}, textured from the atlas cell
     * (cellX, cellY), tinted {@code rgb} at {@code alpha}, turned by {@code spin} radians.
     */
    public void billboard(class_243 at, double size, int cellX, int cellY, int rgb, float alpha, double spin) {
        if (!(alpha > 0.002F) || !(size > 0.0)) return;
        double x = at.field_1352 - camera.field_1352;
        double y = at.field_1351 - camera.field_1351;
        double z = at.field_1350 - camera.field_1350;
        double away = Math.sqrt(x * x + y * y + z * z);
        if (away > distance) {
            // Same apparent size, just inside the draw distance.
            double scale = distance / away;
            x *= scale;
            y *= scale;
            z *= scale;
            size *= scale;
        }
        double cos = Math.cos(spin) * size * 0.5;
        double sin = Math.sin(spin) * size * 0.5;
        // Half axes of the turned quad: a toward the sprite's left edge, b toward its top.
        double ax = left.x * cos + up.x * sin, ay = left.y * cos + up.y * sin, az = left.z * cos + up.z * sin;
        double bx = up.x * cos - left.x * sin, by = up.y * cos - left.y * sin, bz = up.z * cos - left.z * sin;
        float u0 = cellX / (float) CELLS, v0 = cellY / (float) CELLS;
        float u1 = u0 + 1.0F / CELLS, v1 = v0 + 1.0F / CELLS;
        float r = (rgb >> 16 & 0xFF) / 255.0F, g = (rgb >> 8 & 0xFF) / 255.0F, b = (rgb & 0xFF) / 255.0F;
        float a = Math.min(1.0F, alpha);
        sink.vertex((float) (x + ax + bx), (float) (y + ay + by), (float) (z + az + bz), u0, v0, r, g, b, a);
        sink.vertex((float) (x + ax - bx), (float) (y + ay - by), (float) (z + az - bz), u0, v1, r, g, b, a);
        sink.vertex((float) (x - ax - bx), (float) (y - ay - by), (float) (z - az - bz), u1, v1, r, g, b, a);
        sink.vertex((float) (x - ax + bx), (float) (y - ay + by), (float) (z - az + bz), u1, v0, r, g, b, a);
    }
}
