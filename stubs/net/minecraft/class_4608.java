/*
 * Stand-in for Minecraft's class_4608 (OverlayTexture): the default overlay coordinate.
 */
package net.minecraft;

/** Overlay coordinates. */
public final class class_4608 {
    /** DEFAULT_UV: u 0, v 10 packed as u | v << 16; set at run time, as the game works it out. */
    public static final int field_21444;

    static {
        field_21444 = 10 << 16;
    }

    private class_4608() {
    }
}
