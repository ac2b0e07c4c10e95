/*
 * Stand-in for Minecraft's class_284 (GlUniform): takes the values set; no GL.
 */
package net.minecraft;

/** A shader uniform. */
public class class_284 {
    public void method_1251(float value) {
    }

    public void method_1249(float x, float y, float z) {
    }
}
