/*
 * Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: keeps the render state the
 * mod sets (shader, textures, blend, depth, cull, colour, model-view) in plain fields; no GL.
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
    /** Stand-in plumbing: the state as last set, for a look. */
    public static boolean blend, depthTest = true, depthMask = true, cull = true;
    public static int srcFactor = 1, dstFactor;
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static final class_2960[] shaderTextures = new class_2960[12];
    public static final Matrix4f modelViewMatrix = new Matrix4f();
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
        modelViewMatrix.set(MODEL_VIEW.method_23760().method_23761());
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
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFunc(int src, int dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    /** SRC_ALPHA, ONE_MINUS_SRC_ALPHA. */
    public static void defaultBlendFunc() {
        blendFunc(770, 771);
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }
}
