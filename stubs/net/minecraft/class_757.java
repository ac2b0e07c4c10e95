/*
 * Stand-in for Minecraft's class_757 (GameRenderer): the frame mixin's target, the view distance
 * and the game's own shader programs, which the stand-in has built in.
 */
package net.minecraft;

/** The frame renderer. */
public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944();
    private static final class_5944 POSITION_TEX_COLOR = new class_5944();

    /** getPositionColorProgram. */
    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }

    /** getPositionTexColorProgram. */
    public static class_5944 method_34543() {
        return POSITION_TEX_COLOR;
    }

    /** getViewDistance: the clamped view distance in blocks. */
    public float method_32796() {
        return class_310.method_1551().field_1690.method_38521() * 16.0F;
    }
}
