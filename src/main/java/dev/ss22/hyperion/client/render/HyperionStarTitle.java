/*
 * Writes the struck star's name under the falling star during the approach, as one glow billboard
 * per letter cut from the glyph rows of the glow atlas (GLYPHS in reading order from row
 * FIRST_ROW, CELLS to a row). Letters the atlas lacks leave a gap. The title fades in after clock
 * 40, out from 520, and only shows to viewers within the fog distance of the target.
 */
package dev.ss22.hyperion.client.render;

import dev.ss22.hyperion.client.HyperionFx;

import java.util.Locale;

import net.minecraft.class_243;

/**
 * The struck star's name, shown during the approach.
 */
public final class HyperionStarTitle {
    /** The atlas's glyphs, CELLS to a row from FIRST_ROW. */
    private static final String GLYPHS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-'.+";
    private static final int FIRST_ROW = 3;

    private HyperionStarTitle() {
    }

    /** Draws the name of {@code fx}'s star under it; reads the visuals its last draw computed. */
    public static void draw(HyperionGlowBatch glow, HyperionFx fx, float tickDelta, double fogDistance) {
        String name = fx.payload().name().toUpperCase(Locale.ROOT);
        float clock = fx.clock(tickDelta);
        class_243 eye = glow.camera();
        class_243 target = fx.target();
        // Horizontal distance only: a title for those who can see the star come down.
        float alpha = HyperionVisuals.smooth((clock - 40.0) / 40.0) * (1.0F - HyperionVisuals.smooth((clock - 520.0) / 60.0))
                * glow.fade(new class_243(target.field_1352, eye.field_1351, target.field_1350), fogDistance);
        if (alpha <= 0.002F || name.isBlank()) return;
        HyperionVisuals look = fx.visuals();
        class_243 view = look.star.method_1020(eye);
        double away = view.method_1033();
        if (away < 1.0E-3) return;
        view = view.method_1021(1.0 / away);
        // Screen right and down at the star; straight overhead, east stands in for right.
        class_243 right = view.method_1036(new class_243(0.0, 1.0, 0.0));
        right = right.method_1033() < 1.0E-3 ? new class_243(1.0, 0.0, 0.0) : right.method_1029();
        class_243 down = view.method_1036(right);
        // Letters about 1.7 degrees tall, a little under the star's glow.
        double letter = away * 0.03;
        double step = letter * 0.8;
        class_243 at = look.star.method_1019(down.method_1021(look.size * 2.5 + letter * 2.0))
                .method_1019(right.method_1021(-step * (name.length() - 1) / 2.0));
        for (int i = 0; i < name.length(); i++) {
            int glyph = GLYPHS.indexOf(name.charAt(i));
            if (glyph >= 0) {
                glow.billboard(at.method_1019(right.method_1021(step * i)), letter,
                        glyph % HyperionGlowBatch.CELLS, FIRST_ROW + glyph / HyperionGlowBatch.CELLS, 0xFFFFFF, alpha * 0.9F, 0.0);
            }
        }
    }
}
