/*
 * The glow's path under a shader pack. paint() draws the glow atlas once, through the glow shader,
 * into a HyperionBakedTexture (a render target the texture manager knows by BAKED), so the pack
 * render types can sample it as a plain texture. The quad is given in clip space under identity
 * matrices with the atlas's top at the target's top; a render target's rows run bottom up, so
 * sink() flips v when it writes the billboards' vertices.
 */
package dev.ss22.hyperion.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5944;

import org.joml.Matrix4f;

/**
 * The glow atlas baked into a texture for the shader-pack render types.
 */
public final class HyperionGlowAtlas {
    /** The glow sprites, CELLS x CELLS cells (see HyperionGlowBatch). */
    public static final class_2960 ATLAS = new class_2960("shooting_star_ss22", "textures/fx/glow_atlas.png");
    /** The baked copy's texture id. */
    public static final class_2960 BAKED = new class_2960("shooting_star_ss22", "fx/glow_atlas_baked");
    private static final HyperionBakedTexture TEXTURE = new HyperionBakedTexture(BAKED, 512, 512);
    private static final class_287 BUILDER = new class_287(256);
    private static boolean painted;

    private HyperionGlowAtlas() {
    }

    /** Bakes the atlas through {@code shader}, once; nothing without a shader. */
    public static void paint(class_5944 shader) {
        // The atlas never changes, so one bake serves the whole run.
        if (painted || shader == null) return;
        // The frame's matrices, put back in the finally below for the draws that follow.
        Matrix4f projection = new Matrix4f(RenderSystem.getProjectionMatrix());
        class_4587 modelView = RenderSystem.getModelViewStack();
        TEXTURE.begin(true);
        try {
            RenderSystem.setProjectionMatrix(new Matrix4f(), RenderSystem.getVertexSorting());
            modelView.method_22903();
            modelView.method_23760().method_23761().identity();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setShader(() -> shader);
            RenderSystem.setShaderTexture(0, ATLAS);
            // Copied as it is: the baked texels keep the atlas's own alpha.
            RenderSystem.disableBlend();
            RenderSystem.disableDepthTest();
            BUILDER.method_1328(class_293.class_5596.field_27382, class_290.field_1580);
            HyperionGlowBatch.Sink sink = direct(BUILDER, false);
            // The whole target, the atlas's top row (v 0) at the top (y 1).
            sink.vertex(-1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F);
            sink.vertex(-1.0F, -1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
            sink.vertex(1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
            sink.vertex(1.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F);
            class_286.method_43433(BUILDER.method_1326());
            painted = true;
        } finally {
            RenderSystem.enableDepthTest();
            modelView.method_22909();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(projection, RenderSystem.getVertexSorting());
            TEXTURE.end();
        }
    }

    /** Whether the baked atlas is there to sample. */
    public static boolean ready() {
        return painted && TEXTURE.ready();
    }

    /** A sink writing the glow's vertices for the baked atlas (v flipped). */
    public static HyperionGlowBatch.Sink sink(class_4588 builder) {
        return direct(builder, true);
    }

    private static HyperionGlowBatch.Sink direct(class_4588 builder, boolean flip) {
        // Full light and no overlay, so the glow is never shaded; the normal points up.
        return (x, y, z, u, v, r, g, b, a) -> builder.method_22912(x, y, z).method_22915(r, g, b, a)
                .method_22913(u, flip ? 1.0F - v : v).method_22922(class_4608.field_21444).method_22916(0xF000F0)
                .method_22914(0, 1, 0).method_1344();
    }
}
