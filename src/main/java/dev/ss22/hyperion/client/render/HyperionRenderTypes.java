/*
 * The strike's render types and the glow shader they draw with. GLOW and GLARE add the glow atlas's
 * sprites onto the scene (additive, depth-tested, no depth writes, both faces); PACK_GLOW and
 * PACK_GLARE do the same from the atlas baked by HyperionGlowAtlas, for shader packs. VOID blends
 * the black discs of a collapsing star's hole normally, through the game's position-colour shader.
 * PACK_SKY draws the strike's sky, painted to its map by HyperionSkyProgram, through the game's
 * position-texture-colour shader, blended normally, for shader packs. The glow shader is handed in
 * by HyperionClient once loaded; until then ready() is false and the glow types are not drawn.
 */
package dev.ss22.hyperion.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ss22.hyperion.client.sky.HyperionSkyProgram;

import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_293;
import net.minecraft.class_5944;
import net.minecraft.class_757;

/**
 * The render types of the strike's light and void.
 */
public final class HyperionRenderTypes {
    /** The glow shader, or null until loaded. */
    private static class_5944 shader;

    // The hole's black discs, blended normally, so they hide what stands behind them.
    public static final class_1921 VOID = new class_1921("shooting_star_ss22_void", class_290.field_1576,
            class_293.class_5596.field_27379, 16384, false, true, () -> {
                RenderSystem.setShader(class_757::method_34540);
                begin(false);
            }, HyperionRenderTypes::end);
    public static final class_1921 GLOW = glow("glow", HyperionGlowAtlas.ATLAS);
    public static final class_1921 GLARE = glow("glare", HyperionGlowAtlas.ATLAS);
    public static final class_1921 PACK_GLOW = glow("pack_glow", HyperionGlowAtlas.BAKED);
    public static final class_1921 PACK_GLARE = glow("pack_glare", HyperionGlowAtlas.BAKED);
    // The sky's map through the game's own shader, which a shader pack takes over.
    public static final class_1921 PACK_SKY = new class_1921("shooting_star_ss22_pack_sky", class_290.field_1575,
            class_293.class_5596.field_27382, 65536, false, true, () -> {
                RenderSystem.setShader(class_757::method_34543);
                RenderSystem.setShaderTexture(0, HyperionSkyProgram.SKY);
                begin(false);
            }, HyperionRenderTypes::end);

    private HyperionRenderTypes() {
    }

    public static void setShader(class_5944 glow) {
        shader = glow;
    }

    public static class_5944 shader() {
        return shader;
    }

    /** Whether the glow shader is loaded. */
    public static boolean ready() {
        return shader != null;
    }

    private static class_1921 glow(String name, class_2960 texture) {
        return new class_1921("shooting_star_ss22_" + name, class_290.field_1580, class_293.class_5596.field_27382,
                65536, false, true, () -> {
                    RenderSystem.setShader(HyperionRenderTypes::shader);
                    RenderSystem.setShaderTexture(0, texture);
                    begin(true);
                }, HyperionRenderTypes::end);
    }

    private static void begin(boolean additive) {
        RenderSystem.enableBlend();
        if (additive) {
            RenderSystem.blendFunc(770, 1);  // SRC_ALPHA, ONE
        } else {
            RenderSystem.defaultBlendFunc();
        }
        // Hidden by the terrain but writing no depth, so the sprites never hide one another.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        // Both faces, whichever way a quad is wound.
        RenderSystem.disableCull();
    }

    /** Puts back the game's defaults for the draws that follow. */
    private static void end() {
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }
}
