/*
 * Stand-in for Minecraft's class_286 (BufferRenderer): the stand-in GPU. A draw counts its
 * vertices into a public counter and notes its shader and the texture on unit 0, the tests'
 * observation points; an empty buffer draws nothing, and a non-empty one needs a shader set, as in
 * the game.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

/** Draws built buffers. */
public final class class_286 {
    /** Stand-in plumbing: the vertices drawn so far, and the draws made (the host may clear them). */
    public static long vertices;
    public static final List<Draw> DRAWS = new ArrayList<>();

    /** One draw: its shader, the texture on unit 0 and its vertex count. */
    public record Draw(class_5944 shader, class_2960 texture, int vertices) {
    }

    private class_286() {
    }

    /** drawWithGlobalProgram. */
    public static void method_43433(class_287.class_7433 buffer) {
        if (buffer.vertices.isEmpty()) {
            return;
        }
        if (RenderSystem.getShader() == null) {
            throw new IllegalStateException("no shader set for the draw");
        }
        vertices += buffer.vertices.size();
        DRAWS.add(new Draw(RenderSystem.getShader(), RenderSystem.shaderTextures[0], buffer.vertices.size()));
    }
}
