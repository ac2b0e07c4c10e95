/*
 * Stand-in for Minecraft's class_3959 (RaycastContext): the segment a raycast walks; the shape and
 * fluid modes are kept only as names.
 */
package net.minecraft;

/** A raycast's segment. */
public class class_3959 {
    final class_243 start;
    final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** ShapeType: field_17558 COLLIDER. */
    public enum class_3960 {
        field_17558
    }

    /** FluidHandling: field_1348 NONE. */
    public enum class_242 {
        field_1348
    }
}
