/*
 * The star catalogue both sides share. ALL holds ten of the sky's bright named stars, then the Sun
 * (the one daytime star), then the custom stars of the sheet that are on; custom(sheet) replaces
 * those last ones in place. The sky turns as Minecraft's does, once per 24000 ticks around the
 * north-south (z) axis: time of day 0 puts the Sun at the eastern horizon (+x), 6000 overhead,
 * 18000 under the feet. The named stars sit at their real right ascension and declination, seen
 * with the Sun at 18h (the long winter nights), so each of them is up for part of the night;
 * north is -z. Custom stars stay pinned where they were aimed.
 */
package dev.ss22.hyperion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_243;

/**
 * The stars the chart shows and a cast can lock, and how they turn with the sky.
 */
public final class HyperionStars {
    /** Night stars this close to the horizon or below are not shown, nor lockable. */
    private static final double HORIZON = 0.015;
    /** The Sun's right ascension, in hours. */
    private static final double SUN_HOURS = 18.0;
    /** Colour and spectrum text of a custom star by class, hot to cool. */
    public static final int[] CLASS_RGB = {0x9BB0FF, 0xCAD7FF, 0xFFF4E8, 0xFFD2A1, 0xFF9A5C};
    private static final String[] CLASS_TEXT = {"class B star", "class A star", "class G star",
            "class K star", "class M star"};

    /** A star: shown facts, blast radius in blocks, angular radius in radians, class 0..4, nebula and
     * hole (a collapsing star), and its direction at time of day 0 ({@code home}). */
    public record Star(String id, String name, boolean custom, boolean daytime, int colour, String spectrum,
                       String distance, String size, float radius, double angular, int clazz, int nebula,
                       int hole, class_243 home) {
    }

    /** Named stars, the Sun, then the custom stars that are on. */
    public static final List<Star> ALL = new CopyOnWriteArrayList<>();
    /** How many entries of ALL are not custom. */
    private static final int FIXED;
    private static volatile List<CustomStar> sheet = List.of();

    static {
        named("Sirius", "A1V", "8.6 ly", "1.7 suns", 0xCAD7FF, 1, 0, 0, 6.75, -16.7, -1.46);
        named("Canopus", "A9II", "310 ly", "71 suns", 0xF0F0FF, 1, 0, 0, 6.40, -52.7, -0.74);
        named("Arcturus", "K1.5III", "36.7 ly", "25 suns", 0xFFD2A1, 3, 0, 0, 14.26, 19.2, -0.05);
        named("Capella", "G3III", "42.9 ly", "12 suns", 0xFFF4E8, 2, 0, 0, 5.28, 46.0, 0.08);
        named("Rigel", "B8Ia", "860 ly", "79 suns", 0xAFC3FF, 0, 1, 1, 5.24, -8.2, 0.13);
        named("Procyon", "F5IV", "11.5 ly", "2.0 suns", 0xFFF8F0, 2, 0, 0, 7.66, 5.2, 0.34);
        named("Betelgeuse", "M1Ia", "550 ly", "760 suns", 0xFF9A5C, 4, 1, 1, 5.92, 7.4, 0.50);
        named("Aldebaran", "K5III", "65 ly", "45 suns", 0xFFC18A, 3, 0, 0, 4.60, 16.5, 0.86);
        named("Spica", "B1III", "250 ly", "7.5 suns", 0xA8BEFF, 0, 0, 0, 13.42, -11.2, 0.97);
        named("Pollux", "K0III", "33.8 ly", "8.8 suns", 0xFFD9A8, 3, 0, 0, 7.76, 28.0, 1.14);
        ALL.add(new Star("sun", "Sun", false, true, 0xFFF4E8, "G2V", "8.3 light-min", "1 sun",
                HyperionCasting.radiusOf(1F), 0.0047, 2, 0, 0, new class_243(1, 0, 0)));
        FIXED = ALL.size();
    }

    private HyperionStars() {
    }

    /** A named star from its catalogue facts: right ascension in hours, declination in degrees and
     * apparent magnitude (brighter stars get a larger glow). */
    private static void named(String name, String spectrum, String distance, String size, int colour, int clazz,
                              int nebula, int hole, double hours, double dec, double magnitude) {
        // A star that culminates later than the Sun lags it on the turning sky.
        double lag = -(hours - SUN_HOURS) * Math.PI / 12.0;
        double d = Math.toRadians(dec);
        class_243 home = new class_243(Math.cos(d) * Math.cos(lag), Math.cos(d) * Math.sin(lag), -Math.sin(d));
        ALL.add(new Star(name.toLowerCase(Locale.ROOT), name, false, false, colour, spectrum, distance, size,
                HyperionCasting.radiusOf(1F), 0.0035 * (1.0 + 0.35 * (1.5 - magnitude)), clazz, nebula, hole, home));
    }

    /** Whether the Sun is up at this time of day. */
    public static boolean day(long timeOfDay) {
        return Math.floorMod(timeOfDay, 24000L) < 12000L;
    }

    /** The unit vector toward the Sun at this time of day. */
    public static class_243 sunDirection(double time) {
        return turn(new class_243(1, 0, 0), time);
    }

    /** The unit vector toward a star of ALL at this time of day; custom stars do not turn. */
    public static class_243 direction(int star, double time) {
        Star s = ALL.get(star);
        return s.custom() ? s.home() : turn(s.home(), time);
    }

    /**
     * The index of the shown star nearest to {@code view} within {@code degrees}, or -1. By day only
     * the daytime star counts, found at {@code sun}; by night the night stars above the horizon.
     */
    public static int looking(class_243 view, double degrees, double time, boolean day, class_243 sun) {
        double best = Math.cos(Math.toRadians(degrees));
        int found = -1;
        for (int i = 0; i < ALL.size(); i++) {
            Star s = ALL.get(i);
            if (s.daytime() != day) {
                continue;
            }
            class_243 d = s.daytime() ? sun : direction(i, time);
            if (!s.daytime() && d.field_1351 <= HORIZON) {
                continue;
            }
            double dot = d.method_1026(view);
            if (dot >= best) {
                best = dot;
                found = i;
            }
        }
        return found;
    }

    /** Replaces the custom stars with this sheet (each entry normalised); those that are on join ALL. */
    public static synchronized void custom(List<CustomStar> stars) {
        List<CustomStar> kept = new ArrayList<>();
        List<Star> shown = new ArrayList<>();
        for (CustomStar raw : stars) {
            CustomStar c = raw.normalise();
            kept.add(c);
            if (c.on()) {
                shown.add(new Star(c.id(), c.name(), true, false, CLASS_RGB[c.clazz()], CLASS_TEXT[c.clazz()],
                        String.format(Locale.ROOT, "%.1f ly", c.distance()),
                        String.format(Locale.ROOT, "%.1f suns", c.suns()),
                        c.radius(), 0.005, c.clazz(), c.nebula(), c.hole(), c.direction()));
            }
        }
        sheet = List.copyOf(kept);
        // ALL is updated in place: the named stars and the Sun keep their indices.
        while (ALL.size() > FIXED) {
            ALL.remove(ALL.size() - 1);
        }
        ALL.addAll(shown);
    }

    /** The current custom-star sheet, normalised, off stars included. */
    public static List<CustomStar> sheet() {
        return sheet;
    }

    /** Turns a direction at time of day 0 with the sky to {@code time}. */
    private static class_243 turn(class_243 v, double time) {
        double a = time / 24000.0 * Math.PI * 2.0;
        double c = Math.cos(a);
        double s = Math.sin(a);
        return new class_243(v.field_1352 * c - v.field_1351 * s, v.field_1352 * s + v.field_1351 * c, v.field_1350);
    }
}
