/*
 * Stand-in for Minecraft's class_287 (BufferBuilder): keeps every vertex it is given between
 * begin and end as {x, y, z, r, g, b, a, u, v} (overlay, light and normal are taken and dropped).
 * Like the game's, it refuses a begin while building and an end while not.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects vertices for one draw. */
public class class_287 implements class_4588 {
    boolean building;
    private final List<float[]> vertices = new ArrayList<>();
    private float[] vertex = new float[9];

    public class_287(int initialCapacity) {
    }

    /** begin: starts an empty buffer. */
    public void method_1328(class_293.class_5596 mode, class_293 format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        building = true;
        vertices.clear();
    }

    @Override
    public class_4588 method_22912(double x, double y, double z) {
        vertex = new float[] {(float) x, (float) y, (float) z, 1, 1, 1, 1, 0, 0};
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        vertex[3] = red;
        vertex[4] = green;
        vertex[5] = blue;
        vertex[6] = alpha;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        vertex[7] = u;
        vertex[8] = v;
        return this;
    }

    @Override
    public class_4588 method_22922(int overlay) {
        return this;
    }

    @Override
    public class_4588 method_22916(int light) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    @Override
    public void method_1344() {
        vertices.add(vertex);
    }

    /** end: the built buffer. */
    public class_7433 method_1326() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        return new class_7433(List.copyOf(vertices));
    }

    /** BuiltBuffer: the vertices of one draw, for a look. */
    public static final class class_7433 {
        public final List<float[]> vertices;

        class_7433(List<float[]> vertices) {
            this.vertices = vertices;
        }
    }
}
