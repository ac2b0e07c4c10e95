/*
 * Stand-in for Minecraft's class_284 (GlUniform): keeps the values last set, for a look.
 */
package net.minecraft;

import org.joml.Matrix4f;

/** A shader uniform. */
public class class_284 {
    /** Stand-in plumbing: the values last set (a float in [0], a vector in [0..2], a matrix column-major). */
    public final float[] values = new float[16];

    public void method_1251(float value) {
        values[0] = value;
    }

    public void method_1249(float x, float y, float z) {
        values[0] = x;
        values[1] = y;
        values[2] = z;
    }

    public void method_1250(Matrix4f matrix) {
        matrix.get(values);
    }
}
