/*
 * Measures and draws label text in UiApi's LABEL font, turning a wanted capital height into a draw
 * scale through scaleFor. The overloads without a caps argument use CAP. centre and right first
 * measure the string with width, then draw it with left at the shifted x, so all three alignments
 * share one scale and baseline rule. A null or empty string measures 0 and draws nothing.
 */
package dev.ss22.hyperion.client;

import cyou.rimuru.rimulib.client.api.UiApi;

import net.minecraft.class_332;

/**
 * Label text drawn through RimuLib's {@link UiApi}, sized by the height of its
 * capitals rather than by raw scale.
 */
public final class HyperionType {
    private HyperionType() {}

    /** Label font em. */
    public static final float LABEL_EM = 9.5f;

    /** Uppercase cap height as a fraction of the em. */
    public static final float CAPS = 0.7f;

    /** Default caps height. */
    public static final float CAP = 6.8f;

    /** The scale that draws a text at the requested caps height. */
    public static float scaleFor(float caps) {
        // Cap height is CAPS of the em, and the em is LABEL_EM at scale 1, so dividing by both
        // gives the scale; for the default CAP, 6.8 / 0.7 / 9.5 ≈ 1.023.
        return caps / CAPS / LABEL_EM;
    }

    public static float width(class_332 g, String s) {
        return width(g, s, CAP);
    }

    /** Width of a string at the requested caps height. */
    public static float width(class_332 g, String s, float caps) {
        return s == null || s.isEmpty() ? 0 : UiApi.measure(g, UiApi.Font.LABEL, s, scaleFor(caps));
    }

    public static float left(class_332 g, String s, float x, float midY, int rgb) {
        return left(g, s, x, midY, CAP, rgb);
    }

    /**
     * Draw at {@code x}, with the baseline {@code caps} below {@code midY}.
     * Returns what {@link UiApi#text} returns, or 0 for an empty string.
     */
    public static float left(class_332 g, String s, float x, float midY, float caps, int rgb) {
        if (s == null || s.isEmpty()) return 0;
        return UiApi.text(g, UiApi.Font.LABEL, s, x, midY + caps, 0.0f, scaleFor(caps), rgb);
    }

    public static void centre(class_332 g, String s, float cx, float midY, int rgb) {
        centre(g, s, cx, midY, CAP, rgb);
    }

    public static void centre(class_332 g, String s, float cx, float midY, float caps, int rgb) {
        // Moving left by half the measured width centres the text on cx; for a 40-wide string at
        // cx 100, drawing starts at 80.
        left(g, s, cx - width(g, s, caps) * 0.5f, midY, caps, rgb);
    }

    public static void right(class_332 g, String s, float rx, float midY, int rgb) {
        right(g, s, rx, midY, CAP, rgb);
    }

    public static void right(class_332 g, String s, float rx, float midY, float caps, int rgb) {
        left(g, s, rx - width(g, s, caps), midY, caps, rgb);
    }
}
