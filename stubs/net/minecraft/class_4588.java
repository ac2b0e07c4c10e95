/*
 * Stand-in for Minecraft's class_4588 (VertexConsumer): takes a vertex's parts, then next().
 */
package net.minecraft;

/** Takes vertices. */
public interface class_4588 {
    class_4588 method_22912(double x, double y, double z);

    class_4588 method_22915(float red, float green, float blue, float alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_22916(int light);

    class_4588 method_22914(float x, float y, float z);

    void method_1344();
}
