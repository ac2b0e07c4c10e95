/*
 * Stand-in for Minecraft's class_1294 (StatusEffects): the effects the mod gives.
 */
package net.minecraft;

/** The effects. */
public final class class_1294 {
    /** RESISTANCE. */
    public static final class_1291 field_5907 = new class_1291();
    /** SLOW_FALLING. */
    public static final class_1291 field_5906 = new class_1291();
    /** FIRE_RESISTANCE. */
    public static final class_1291 field_5918 = new class_1291();

    private class_1294() {
    }
}
