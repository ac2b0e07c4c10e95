/*
 * Stand-in for Minecraft's class_239 (HitResult): what a raycast hit and where.
 */
package net.minecraft;

/** A raycast's result. */
public abstract class class_239 {
    private final class_240 type;
    private final class_243 pos;

    protected class_239(class_240 type, class_243 pos) {
        this.type = type;
        this.pos = pos;
    }

    public class_240 method_17783() {
        return type;
    }

    public class_243 method_17784() {
        return pos;
    }

    /** Type: field_1333 MISS, field_1332 BLOCK. */
    public enum class_240 {
        field_1333,
        field_1332
    }
}
