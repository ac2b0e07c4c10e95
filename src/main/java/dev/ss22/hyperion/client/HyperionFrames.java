/*
 * Gives each strike class a fixed row of eight flipbook frame indices, chosen by
 * HyperionFx.clazz(). The duration constants pace the row: TICKS is 8 × 0.05 s × 20 = 8.0 ticks.
 */
package dev.ss22.hyperion.client;

/**
 * The flipbook frame indices for a strike, one row of eight per class.
 */
public final class HyperionFrames {
    /** Frames per row. */
    public static final int COUNT = 8;
    /** Per-frame duration in seconds. */
    public static final float SECONDS = 0.05F;
    /** The whole row's duration in ticks. */
    public static final double TICKS = COUNT * SECONDS * 20.0;
    /** Frame indices by {@link HyperionFx#clazz()}. */
    private static final int[][] BY_CLASS = {
            {  2, 17,  7,  8,   15, 17, 16,  7 },
            {  9, 13, 10, 14,   17,  9, 13, 10 },
            { 11, 12,  0, 11,    1, 12, 11,  3 },
            {  1,  3,  0,  1,    6,  3,  1,  0 },
            { 38, 36, 37, 40,   43, 38, 39, 41 },
    };

    private HyperionFrames() {
    }

    /** The frame row for a strike; row 0 when there is none. */
    public static int[] of(HyperionFx fx) {
        // A null effect falls back to row 0. Otherwise clazz() must be between 0 and 4, or the
        // array lookup throws.
        return BY_CLASS[fx == null ? 0 : fx.clazz()];
    }
}
