/*
 * Stand-in for Minecraft's class_290 (VertexFormats): the formats the mod names.
 */
package net.minecraft;

/** The vertex formats. */
public final class class_290 {
    /** POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL. */
    public static final class_293 field_1580 = new class_293();
    /** POSITION. */
    public static final class_293 field_1592 = new class_293();
    /** POSITION_COLOR. */
    public static final class_293 field_1576 = new class_293();
    /** POSITION_TEXTURE_COLOR. */
    public static final class_293 field_1575 = new class_293();

    private class_290() {
    }
}
