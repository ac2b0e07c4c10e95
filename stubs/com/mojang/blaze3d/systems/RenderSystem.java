/*
 * Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: keeps the shader, the textures,
 * the projection and the model-view stack the mod sets; blend, depth and cull are taken and dropped
 * (no GL).
 */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_8251;
import org.joml.Matrix4f;

/** The render state. */
public final class RenderSystem {
    /** Stand-in plumbing: the textures as last set, for a look. */
    public static final class_2960[] shaderTextures = new class_2960[12];
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static final class_4587 MODEL_VIEW = new class_4587();
    private static final class_8251 SORTING = new class_8251();
    private static class_5944 shader;

    private RenderSystem() {
    }

    /** The stand-in has one thread for all. */
    public static void assertOnRenderThread() {
    }

    public static class_4587 getModelViewStack() {
        return MODEL_VIEW;
    }

    public static void applyModelViewMatrix() {
    }

    public static Matrix4f getProjectionMatrix() {
        return PROJECTION;
    }

    public static void setProjectionMatrix(Matrix4f projection, class_8251 sorting) {
        PROJECTION.set(projection);
    }

    public static class_8251 getVertexSorting() {
        return SORTING;
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static void setShaderTexture(int unit, class_2960 id) {
        shaderTextures[unit] = id;
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFunc(int src, int dst) {
    }

    public static void defaultBlendFunc() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }
}
