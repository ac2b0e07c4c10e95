/*
 * Each frame, collects the glow, glare, void discs and titles of the active effects, plus the sky
 * stars, into three reused builders. It then flushes them through their render types, with the
 * pose matrix pushed onto the model-view stack. When a shader pack is on, the glow goes through
 * atlas sinks and the pack render types instead of direct vertex writes. render() also stores the
 * camera and view-projection matrix that toScreen() projects with, so toScreen() returns null
 * until render() has stored a camera.
 */
package dev.ss22.hyperion.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ss22.hyperion.client.HyperionFilm;
import dev.ss22.hyperion.client.HyperionFx;
import dev.ss22.hyperion.client.HyperionPostFx;
import dev.ss22.hyperion.client.HyperionStarsClient;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_638;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class HyperionStarRenderer {
    /**
     * The builders are shared across frames, and each render() begins them afresh before writing.
     */
    private static final class_287 WORLD_BUILDER = new class_287(65536);
    private static final class_287 GLARE_BUILDER = new class_287(8192);
    private static final class_287 VOID_BUILDER = new class_287(16384);
    /**
     * Kept between frames for toScreen(). It is overwritten in place each render().
     */
    private static final Matrix4f VIEW_PROJECTION = new Matrix4f();
    /**
     * Starts as the exact constant toScreen() compares against by reference, which is how it tells
     * that no frame has run yet.
     */
    private static class_243 lastCamera = class_243.field_1353;

    private HyperionStarRenderer() {
    }

    public static void render(class_4587 matrices, Matrix4f projectionMatrix, float tickDelta, class_4184 camera) {
        boolean stars = HyperionStarsClient.showing();
        // Nothing to draw when there are neither effects nor stars, or when the render types are
        // not ready.
        if ((HyperionFx.ACTIVE.isEmpty() && !stars) || !HyperionRenderTypes.ready()) return;

        class_310 minecraft = class_310.method_1551();
        class_638 level = minecraft.field_1687;
        if (level == null) return;

        class_243 cameraPosition = camera.method_19326();
        // Stored before the early returns below, so toScreen() follows the camera even on frames
        // that draw nothing.
        VIEW_PROJECTION.set(projectionMatrix).mul(matrices.method_23760().method_23761());
        lastCamera = cameraPosition;
        double distance = minecraft.field_1773.method_32796() * 0.9;
        double fogDistance = minecraft.field_1690.method_38521() * 16.0;
        HyperionVisuals.Land land = new HyperionVisuals.Land() {
            @Override
            public boolean has(double x, double z) {
                // Coordinates are floored before the shift so negative values round down. For
                // example, x = -0.5 floors to -1 and lands in chunk -1, where an int cast would
                // give chunk 0.
                return level.method_8393(class_3532.method_15357(x) >> 4, class_3532.method_15357(z) >> 4);
            }

            @Override
            public double surface(double x, double z) {
                int blockX = class_3532.method_15357(x), blockZ = class_3532.method_15357(z);
                if (!level.method_8393(blockX >> 4, blockZ >> 4)) return Double.NaN;
                int top = level.method_8624(class_2902.class_2903.field_13203, blockX, blockZ);
                // NaN marks both an unloaded chunk and a top at or below method_31607, so callers
                // must check for NaN.
                return top <= level.method_31607() ? Double.NaN : top;
            }
        };

        // With a shader pack on, the glow goes through the glow atlas and the pack
        // render types; nothing is drawn until that atlas is ready.
        boolean packs = HyperionShaderPacks.active();
        if (packs && !HyperionGlowAtlas.ready()) {
            return;
        }

        // While any effect's frames are showing, nothing draws underneath, the stars included.
        for (HyperionFx fx : HyperionFx.ACTIVE) {
            if (HyperionPostFx.framesShowing(fx, tickDelta)) {
                return;
            }
        }

        // World and glare share one mode and format. The void builder uses its own, and disc()
        // writes only a position and colour per vertex.
        WORLD_BUILDER.method_1328(class_293.class_5596.field_27382, class_290.field_1580);
        GLARE_BUILDER.method_1328(class_293.class_5596.field_27382, class_290.field_1580);
        VOID_BUILDER.method_1328(class_293.class_5596.field_27379, class_290.field_1576);
        // Without a shader pack, a foreign film mutes the glare pass.
        boolean glareGone = HyperionFilm.foreign();
        // Both batches share the camera position, axes and distance. Only the sink differs.
        HyperionGlowBatch glow = new HyperionGlowBatch(packs ? HyperionGlowAtlas.sink(WORLD_BUILDER) : direct(WORLD_BUILDER), cameraPosition, camera.method_35689(), camera.method_19336(), distance);
        // glareGone only matters on the direct path. Pack sinks ignore it.
        HyperionGlowBatch glare = new HyperionGlowBatch(packs ? HyperionGlowAtlas.sink(GLARE_BUILDER) : direct(GLARE_BUILDER, !glareGone), cameraPosition, camera.method_35689(), camera.method_19336(), distance);

        for (HyperionFx fx : HyperionFx.ACTIVE) {
            if (fx.finished()) {
                continue;
            }
            // Per effect, the order is glow and glare, then the void discs, then the title.
            fx.draw(glow, glare, tickDelta, fogDistance, land);
            voids(VOID_BUILDER, fx, cameraPosition, camera.method_35689(), camera.method_19336());
            HyperionStarTitle.draw(glow, fx, tickDelta, fogDistance);
        }
        if (stars) {
            // Falls back to +Z when there is no player to take a look vector from.
            class_243 look = minecraft.field_1724 == null ? new class_243(0, 0, 1) : minecraft.field_1724.method_5828(tickDelta);
            // Stars go at 0.72 of the draw distance, but never closer than 64. Example: a distance
            // of 200 gives 144, while 50 gives 36, which is raised to 64.
            HyperionSkyStars.draw(glare, cameraPosition, look, tickDelta, Math.max(64.0, distance * 0.72));
        }

        // Draw with the pose matrix pushed onto the model-view stack.
        class_4587 modelView = RenderSystem.getModelViewStack();
        // The vertices are camera-relative, so only the pose matrix is multiplied in here.
        modelView.method_22903();
        modelView.method_34425(matrices.method_23760().method_23761());
        RenderSystem.applyModelViewMatrix();
        // The void discs are flushed first, then glow, then glare.
        HyperionRenderTypes.VOID.method_23012(VOID_BUILDER, RenderSystem.getVertexSorting());
        (packs ? HyperionRenderTypes.PACK_GLOW : HyperionRenderTypes.GLOW).method_23012(WORLD_BUILDER, RenderSystem.getVertexSorting());
        (packs ? HyperionRenderTypes.PACK_GLARE : HyperionRenderTypes.GLARE).method_23012(GLARE_BUILDER, RenderSystem.getVertexSorting());
        // The pop must be followed by a reapply so later rendering sees the model-view matrix as
        // it was.
        modelView.method_22909();
        RenderSystem.applyModelViewMatrix();
    }

    private static void voids(class_287 builder, HyperionFx fx, class_243 cameraPosition, Vector3f right, Vector3f up) {
        // Only collapsing effects have void discs. Near-invisible or near-zero-size holes are
        // skipped.
        if (!fx.collapse()) {
            return;
        }
        HyperionVisuals.Hole hole = fx.visuals().hole();
        if (hole.on <= 0.01F || hole.radius <= 0.001) {
            return;
        }
        float alpha = Math.min(1.0F, hole.on);
        // A faint disc 14% wider behind the near-opaque one gives the hole a soft rim.
        disc(builder, hole.at, hole.radius * 1.14, cameraPosition, right, up, 72, alpha * 0.3F);
        disc(builder, hole.at, hole.radius, cameraPosition, right, up, 96, alpha * 0.985F);
    }

    private static void disc(class_287 builder, class_243 center, double radius, class_243 cameraPosition, Vector3f right, Vector3f up, int segments, float alpha) {
        // Vertices are made relative to the camera to match the camera-relative pose pushed in
        // render().
        double cx = center.field_1352 - cameraPosition.field_1352;
        double cy = center.field_1351 - cameraPosition.field_1351;
        double cz = center.field_1350 - cameraPosition.field_1350;
        // Negating right reverses the direction the segments run around the centre, while the
        // circle itself is unchanged.
        double rx = -right.x;
        double ry = -right.y;
        double rz = -right.z;

        // One triangle per segment, from the centre to two neighbouring rim points. With 96
        // segments, each spans 3.75 degrees.
        for (int index = 0; index < segments; index++) {
            double a0 = (double) index / segments * Math.PI * 2.0;
            double a1 = (double) (index + 1) / segments * Math.PI * 2.0;
            double r0 = Math.cos(a0) * radius;
            double u0 = Math.sin(a0) * radius;
            double r1 = Math.cos(a1) * radius;
            double u1 = Math.sin(a1) * radius;

            builder.method_22912((float) cx, (float) cy, (float) cz).method_22915(0, 0, 0, alpha).method_1344();
            builder.method_22912(
                    (float) (cx + rx * r0 + up.x * u0),
                    (float) (cy + ry * r0 + up.y * u0),
                    (float) (cz + rz * r0 + up.z * u0)
            ).method_22915(0, 0, 0, alpha).method_1344();
            builder.method_22912(
                    (float) (cx + rx * r1 + up.x * u1),
                    (float) (cy + ry * r1 + up.y * u1),
                    (float) (cz + rz * r1 + up.z * u1)
            ).method_22915(0, 0, 0, alpha).method_1344();
        }
    }

    private static HyperionGlowBatch.Sink direct(class_4588 builder) {
        // The default variant always writes its vertices.
        return direct(builder, true);
    }

    private static HyperionGlowBatch.Sink direct(class_4588 builder, boolean draws) {
        return (x, y, z, u, v, r, g, b, a) -> {
            // When draws is false, the batch still runs but every vertex is dropped. This is how a
            // foreign film mutes the glare.
            if (draws) {
                builder.method_22912(x, y, z).method_22915(r, g, b, a).method_22913(u, v).method_22922(class_4608.field_21444).method_22916(0xF000F0).method_22914(0, 1, 0).method_1344();
            }
        };
    }

    // Projects a world position through the last frame's view-projection matrix;
    // null before the first frame. The third value is 1 when the point is behind the camera.
    public static float[] toScreen(class_243 worldPosition) {
        if (lastCamera == class_243.field_1353) {
            return null;
        }
        // Made relative to the stored camera, because the matrix was built from a camera-relative
        // pose.
        class_243 relative = worldPosition.method_1020(lastCamera);
        Vector4f clip = VIEW_PROJECTION.transform(new Vector4f(
                (float) relative.field_1352, (float) relative.field_1351, (float) relative.field_1350, 1));
        // w is clamped away from zero so the division cannot blow up. Dividing by |w| keeps points
        // behind the camera from being mirrored: for w = -2 and x = 1, x comes out as 0.5, not
        // -0.5.
        float w = Math.max(Math.abs(clip.w), 1.0E-4F);
        return new float[]{clip.x / w, clip.y / w, clip.w <= 1.0E-4F ? 1.0F : 0.0F};
    }
}
