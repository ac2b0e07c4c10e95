/*
 * Stand-in for Minecraft's class_3532 (MathHelper): the one helper the mod uses.
 */
package net.minecraft;

/** Math helpers. */
public final class class_3532 {
    private class_3532() {
    }

    /** floor(value) as an int. */
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
