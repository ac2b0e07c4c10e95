/*
 * The strike's screen pass for RimuLib's PostFx. capture() asks for the screen while a strike near
 * this player (HyperionFilm.near) is within FLASH ticks of its impact at clock 636. frame() draws,
 * for each such strike, first the flipbook frame of HyperionFrames.of(fx) over the whole screen
 * during the first HyperionFrames.TICKS ticks, cut from the sheet texture (COLUMNS x ROWS cells,
 * index = row * COLUMNS + column), then a white flash fading out over FLASH ticks. The quads are
 * given in clip space under an identity projection and model-view. Nothing shows while another
 * mod's film is on screen.
 */
package dev.ss22.hyperion.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ss22.hyperion.client.render.HyperionVisuals;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * The impact's screen flash and flipbook frames.
 */
public final class HyperionPostFx {
    private static final class_2960 SHEET = new class_2960("shooting_star_ss22", "textures/misc/hyperion_frames.png");
    /** The sheet's grid: indices 0 to 47. */
    private static final int COLUMNS = 8;
    private static final int ROWS = 6;
    /** The flash fades out over this many ticks after the impact. */
    private static final float FLASH = 20.0F;
    private static final class_287 BUILDER = new class_287(256);

    private HyperionPostFx() {
    }

    /** Whether a strike wants the screen this frame. */
    public static boolean capture(float tickDelta) {
        for (HyperionFx fx : HyperionFx.ACTIVE) if (flash(fx, tickDelta) > 0.0F) return true;
        return false;
    }

    /** Whether the strike's flipbook covers the screen now. */
    public static boolean framesShowing(HyperionFx fx, float tickDelta) {
        float since = since(fx, tickDelta);
        return since >= 0.0F && since < HyperionFrames.TICKS;
    }

    public static void frame(class_4184 camera, float tickDelta) {
        // Clip-space quads: identity projection and model-view, both put back at the end.
        Matrix4f projection = new Matrix4f(RenderSystem.getProjectionMatrix());
        RenderSystem.setProjectionMatrix(new Matrix4f(), RenderSystem.getVertexSorting());
        class_4587 modelView = RenderSystem.getModelViewStack();
        modelView.method_22903();
        modelView.method_23760().method_23761().identity();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        for (HyperionFx fx : HyperionFx.ACTIVE) {
            float flash = flash(fx, tickDelta);
            if (flash <= 0.0F) continue;
            if (framesShowing(fx, tickDelta)) {
                int[] row = HyperionFrames.of(fx);
                // The row's frames share the flipbook's ticks evenly; the last one holds to the end.
                int cell = row[Math.min(row.length - 1, (int) (since(fx, tickDelta) / HyperionFrames.TICKS * row.length))];
                RenderSystem.setShader(class_757::method_34543);
                RenderSystem.setShaderTexture(0, SHEET);
                quad(class_290.field_1575, cell % COLUMNS / (float) COLUMNS, cell / COLUMNS / (float) ROWS, 1.0F);
            }
            // The white flash over all of it: u -1 for an untextured quad.
            RenderSystem.setShader(class_757::method_34540);
            quad(class_290.field_1576, -1.0F, 0.0F, flash);
        }
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        modelView.method_22909();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(projection, RenderSystem.getVertexSorting());
    }

    /** A full-screen quad; textured from the cell at (u, v) unless u is negative. */
    private static void quad(class_293 format, float u, float v, float alpha) {
        BUILDER.method_1328(class_293.class_5596.field_27382, format);
        vertex(-1.0F, -1.0F, u, v + 1.0F / ROWS, alpha);
        vertex(1.0F, -1.0F, u + 1.0F / COLUMNS, v + 1.0F / ROWS, alpha);
        vertex(1.0F, 1.0F, u + 1.0F / COLUMNS, v, alpha);
        vertex(-1.0F, 1.0F, u, v, alpha);
        class_286.method_43433(BUILDER.method_1326());
    }

    private static void vertex(float x, float y, float u, float v, float alpha) {
        BUILDER.method_22912(x, y, 0.0);
        // Position-colour quads carry no texture coordinates.
        if (u >= 0.0F) BUILDER.method_22913(u, v);
        BUILDER.method_22915(1.0F, 1.0F, 1.0F, alpha).method_1344();
    }

    /** The flash, from 1 at the impact down to 0 after FLASH ticks. */
    private static float flash(HyperionFx fx, float tickDelta) {
        float since = since(fx, tickDelta);
        if (since < 0.0F || since >= FLASH) return 0.0F;
        float fade = 1.0F - since / FLASH;
        // Squared, so the flash falls off fast at first and lingers faintly.
        return fade * fade;
    }

    /** Ticks since the impact; -1 while the strike is far or another film is on screen. */
    private static float since(HyperionFx fx, float tickDelta) {
        if (HyperionFilm.foreign() || !HyperionFilm.near(fx)) return -1.0F;
        return fx.clock(tickDelta) - HyperionVisuals.IMPACT;
    }
}
