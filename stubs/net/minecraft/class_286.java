/*
 * Stand-in for Minecraft's class_286 (BufferRenderer): the stand-in GPU. A draw counts its
 * vertices into a public counter, the tests' observation point; an empty buffer draws nothing,
 * and a non-empty one needs a shader set, as in the game.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** Draws built buffers. */
public final class class_286 {
    /** Stand-in plumbing: the vertices drawn so far, and the last buffer drawn. */
    public static long vertices;
    public static class_287.class_7433 last;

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
        last = buffer;
    }
}
