/*
 * Stand-in for RimuLib's UiApi, its text drawing. The LABEL font is Minecraft's own text renderer
 * drawn scaled: measure is the renderer's width times the scale; text takes x and the baseline y
 * (the glyph top sits the capitals' height, scaled, above it), draws through the DrawContext's
 * matrices at that scale and depth, and returns the drawn width. Fully transparent text is only
 * measured, since Minecraft would draw alpha 0 as opaque.
 */
package cyou.rimuru.rimulib.client.api;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/** Measures and draws scaled label text. */
public final class UiApi {
    /** Capital height of the label font at scale 1: 0.7 of its 9.5-pixel em. */
    private static final float CAPS = 6.65f;

    private UiApi() {}

    /** The fonts UiApi draws with. */
    public enum Font {
        LABEL
    }

    public static float measure(class_332 g, Font font, String text, float scale) {
        return class_310.method_1551().field_1772.method_1727(text) * scale;
    }

    public static float text(class_332 g, Font font, String text, float x, float y, float z,
                             float scale, int argb) {
        float width = measure(g, font, text, scale);
        if (argb >>> 24 == 0) {
            return width;
        }
        class_4587 matrices = g.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y - CAPS * scale, z);
        matrices.method_22905(scale, scale, 1f);
        g.method_51433(class_310.method_1551().field_1772, text, 0, 0, argb, false);
        matrices.method_22909();
        return width;
    }
}
