/*
 * The per-frame look of one strike, worked out from its clock: where the falling star is, how big
 * and bright it is and where its trail points, the impact's flash, fireball and ground glow, the
 * void hole of a collapsing star, and the sky's HyperionLook. The timeline in clock ticks: the star
 * falls from FAR blocks up until the impact at 636; the flash fades within about 30 ticks, the
 * fireball by 120 and the ground glow by 160; a collapsing star's hole stands 175 to 265 ticks
 * after the impact. The sky turns toward space during the approach and back before the strike
 * retires. Also holds the small shared helpers: smooth(), and the badge's colour and spectrum by
 * blast radius.
 */
package dev.ss22.hyperion.client.render;

import dev.ss22.hyperion.HyperionStars;
import dev.ss22.hyperion.client.HyperionFx;
import dev.ss22.hyperion.client.sky.HyperionLook;
import dev.ss22.hyperion.net.HyperionFxPayload;

import net.minecraft.class_124;
import net.minecraft.class_243;

/**
 * The look of one strike at one frame, plus the strike's easing and badge helpers.
 */
public final class HyperionVisuals {
    /** The clock tick of the impact. */
    public static final float IMPACT = 636.0F;
    /** Ticks after the impact while a collapsing star's hole stands. */
    public static final float HOLE_FROM = 175.0F;
    public static final float HOLE_TO = 265.0F;
    /** Ticks after the impact by which the trembles have faded (see HyperionCamera). */
    public static final float TREMBLES = 165.0F;
    /** How high up the star starts its fall, in blocks. */
    private static final double FAR = 4000.0;
    /** Badge bands: the largest radius of each band, its colour and its spectral letter. */
    private static final float[] BAND = {4.0F, 6.0F, 9.0F, 13.0F, 18.0F, 24.0F};
    private static final class_124[] INK = {class_124.field_1061, class_124.field_1065, class_124.field_1054,
            class_124.field_1068, class_124.field_1075, class_124.field_1078, class_124.field_1076};
    private static final String[] SPECTRUM = {"M", "K", "G", "F", "A", "B", "O"};

    /** The clock, and the ticks since the impact (negative during the approach). */
    public final float clock;
    public final float since;
    /** The star's colour. */
    public final int rgb;
    /** Unit vector from the target up toward where the star comes from (the trail's way). */
    public final class_243 fall;
    /** The star's centre, its height above the target and its body's size in blocks. */
    public final class_243 star;
    public final double height;
    public final double size;
    /** The star's brightness during the approach, 0 from the impact on. */
    public final float glow;
    /** The impact's flash, fireball and ground glow, each 0..1. */
    public final float flash;
    public final float fire;
    public final float ground;
    private final Hole hole = new Hole();
    private final HyperionLook look;

    /** The look of {@code fx} at {@code tickDelta}, seen from {@code eye} (null: from beside the target). */
    public HyperionVisuals(HyperionFx fx, float tickDelta, class_243 eye) {
        HyperionFxPayload payload = fx.payload();
        class_243 target = fx.target();
        double radius = fx.radius();
        clock = fx.clock(tickDelta);
        since = clock - IMPACT;
        rgb = colour(payload, fx.clazz());
        fall = fall(payload.seed());
        // Falls fast at the end: a cube of the time left.
        double left = Math.max(0.0, 1.0 - clock / IMPACT);
        height = FAR * left * left * left;
        star = target.method_1019(fall.method_1021(height));
        size = radius * 1.1;
        glow = since >= 0.0F ? 0.0F : smooth(clock / 60.0);
        // A swell in the last second before the impact, then a quick fade.
        flash = since < 0.0F ? 0.6F * smooth((clock - 600.0) / 36.0) : (float) Math.exp(-since / 8.0);
        fire = since < 0.0F ? 0.0F : smooth(since / 6.0) * (1.0F - smooth((since - 30.0) / 90.0));
        ground = since < 0.0F ? 0.0F : smooth(since / 10.0) * (1.0F - smooth((since - 70.0) / 90.0));
        float space = space(fx.collapse(), clock);
        if (fx.collapse() && since >= HOLE_FROM && since < HOLE_TO) {
            // Opens over 50 ticks, caves in at the final thud (progress 0.78 to 0.97).
            hole.on = smooth((since - HOLE_FROM) / 10.0) * (1.0F - smooth((since - 255.0) / 10.0));
            hole.radius = radius * (0.3 + 0.9 * smooth((since - HOLE_FROM) / 50.0)) * (1.0 - smooth((since - 245.0) / 17.0));
            hole.at = target.method_1031(0.0, radius * 1.6, 0.0);
        }
        class_243 from = eye == null ? target.method_1031(0.0, 2.0, 0.0) : eye;
        class_243 toStar = star.method_1020(from);
        class_243 starDir = since < 0.0F && toStar.method_1033() > 1.0E-3 ? toStar.method_1029() : new class_243(0.0, 1.0, 0.0);
        float veil = since < 0.0F ? 0.0F : 0.55F * smooth(since / 8.0) * (1.0F - smooth((since - 40.0) / 100.0));
        look = new HyperionLook(space, space * (1.0F - Math.min(1.0F, flash)), ground, veil,
                glow * smooth((clock - 200.0) / 400.0), Math.min(1.0F, flash), starDir, glow,
                1.0F - fx.clazz() / 4.0F, fall, space * 0.8F, (payload.seed() & 0xFFFF) / 65535.0F, clock);
    }

    /** The hole of a collapsing star this frame ({@code on} 0 when none). */
    public Hole hole() {
        return hole;
    }

    /** The sky's look for this frame. */
    public HyperionLook look() {
        return look;
    }

    /** How far the sky has turned toward space at {@code clock}; back to 0 when the strike retires. */
    public static float space(boolean collapse, float clock) {
        float since = clock - IMPACT;
        float back = collapse ? HOLE_TO - 40.0F : TREMBLES - 55.0F;
        return smooth((clock - 30.0) / 150.0) * (1.0F - smooth((since - back) / (collapse ? 40.0 : 55.0)));
    }

    /** Smoothstep of x clamped to 0..1. */
    public static float smooth(double x) {
        double t = Math.max(0.0, Math.min(1.0, x));
        return (float) (t * t * (3.0 - 2.0 * t));
    }

    /** The badge's colour for a blast radius: red for small, through white, to purple for huge. */
    public static class_124 inkFor(float radius) {
        return INK[band(radius)];
    }

    /** The badge's spectral letter for a blast radius. */
    public static String spectrum(float radius) {
        return SPECTRUM[band(radius)];
    }

    private static int band(float radius) {
        int band = 0;
        while (band < BAND.length && !(radius <= BAND[band])) band++;
        return band;
    }

    /** The catalogue's colour for the struck star when it still matches by name, else by class. */
    private static int colour(HyperionFxPayload payload, int clazz) {
        int index = payload.star();
        if (index >= 0 && index < HyperionStars.ALL.size()) {
            HyperionStars.Star star = HyperionStars.ALL.get(index);
            if (star.name().equals(payload.name())) return star.colour();
        }
        return HyperionStars.CLASS_RGB[clazz];
    }

    /** The fall's direction from the seed, the same on every client: 55 to 80 degrees up. */
    private static class_243 fall(long seed) {
        double azimuth = (seed >>> 16 & 0xFFFF) / 65536.0 * Math.PI * 2.0;
        double elevation = Math.toRadians(55.0 + (seed & 0xFF) / 255.0 * 25.0);
        return new class_243(Math.cos(elevation) * Math.sin(azimuth), Math.sin(elevation),
                Math.cos(elevation) * Math.cos(azimuth));
    }

    /** The ground under the strike, as the renderer sees it. */
    public interface Land {
        /** Whether the column at (x, z) is loaded. */
        boolean has(double x, double z);

        /** The top of the column at (x, z), NaN when unknown. */
        double surface(double x, double z);
    }

    /** A collapsing star's void hole: how opaque, how big, and its centre. */
    public static final class Hole {
        public float on;
        public double radius;
        public class_243 at = class_243.field_1353;
    }
}
