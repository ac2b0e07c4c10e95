/*
 * Stand-in for Minecraft's class_1937 (World): flat ground at a height given to the constructor,
 * the entities in it, time and rain (plain fields the host sets).
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A world of flat ground, entities, time and weather. */
public class class_1937 implements class_1922 {
    /** OVERWORLD. */
    public static final class_5321<class_1937> field_25179 = dimension("overworld");
    /** NETHER. */
    public static final class_5321<class_1937> field_25180 = dimension("the_nether");
    /** Stand-in plumbing: the game time and the time of day, in ticks. */
    public long time, timeOfDay;
    /** Stand-in plumbing: the rain gradient, 0 (clear) to 1; above 0.2 it is raining. */
    public float rain;
    /** Stand-in plumbing: chunks farther than this from chunk 0, 0 on either axis are not loaded. */
    public int chunkRadius = Integer.MAX_VALUE;
    final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> key;
    private final int ground;

    /** A world whose every column's top (what method_8624 answers) is {@code ground}. */
    public class_1937(class_5321<class_1937> key, int ground) {
        this.key = key;
        this.ground = ground;
    }

    private static class_5321<class_1937> dimension(String name) {
        return class_5321.of(new class_2960("minecraft", "dimension"), new class_2960("minecraft", name));
    }

    /** Stand-in plumbing: one tick; advances both times and counts status effects down. */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 e : List.copyOf(entities)) {
            if (e instanceof class_1309 living) {
                living.tickEffects();
            }
        }
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public boolean method_8419() {
        return rain > 0.2F;
    }

    public float method_8430(float tickDelta) {
        return rain;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    /** getBottomY. */
    public int method_31607() {
        return -64;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return Math.abs(chunkX) <= chunkRadius && Math.abs(chunkZ) <= chunkRadius;
    }

    public boolean method_22340(class_2338 pos) {
        return method_8393(pos.x >> 4, pos.z >> 4);
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return new class_2818();
    }

    /** The column's top, one above its top block; the bottom Y where the chunk is not loaded. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        if (!method_8393(x >> 4, z >> 4)) {
            return method_31607();
        }
        return ground;
    }

    /**
     * Walks the segment in quarter-block steps; the first point below its column's top is a BLOCK
     * hit, narrowed down by halving onto the block's face. Without one, a MISS at the segment's end.
     */
    public class_3965 method_17742(class_3959 context) {
        class_243 span = context.end.method_1020(context.start);
        int steps = (int) Math.ceil(span.method_1033() / 0.25) + 1;
        double clear = 0;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            if (solid(context.start.method_1019(span.method_1021(t)))) {
                for (int k = 0; k < 30; k++) {
                    double mid = (clear + t) / 2;
                    if (solid(context.start.method_1019(span.method_1021(mid)))) {
                        t = mid;
                    } else {
                        clear = mid;
                    }
                }
                class_243 p = context.start.method_1019(span.method_1021(t));
                return new class_3965(class_239.class_240.field_1332,
                        new class_243(face(p.field_1352), face(p.field_1351), face(p.field_1350)));
            }
            clear = t;
        }
        return new class_3965(class_239.class_240.field_1333, context.end);
    }

    /** Puts a coordinate within 1e-6 of a block face onto it. */
    private static double face(double v) {
        return Math.abs(v - Math.rint(v)) < 1.0E-6 ? Math.rint(v) : v;
    }

    private boolean solid(class_243 p) {
        return p.field_1351 < method_8624(null,
                class_3532.method_15357(p.field_1352), class_3532.method_15357(p.field_1350));
    }
}
