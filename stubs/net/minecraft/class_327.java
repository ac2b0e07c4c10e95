/*
 * Stand-in for Minecraft's class_327 (TextRenderer): a fixed-width font, 6 pixels a character
 * and 9 high; section-sign formatting codes take no width.
 */
package net.minecraft;

/** The font. */
public class class_327 {
    /** fontHeight. */
    public final int field_2000 = 9;

    /** getWidth. */
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }
}
