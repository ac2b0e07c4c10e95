/*
 * One custom star of the sheet the remote's plate edits: its id and name, class (the flipbook row,
 * 0 hot to 4 cool), size in suns, blast radius in blocks, nebula and hole (collapse) flags,
 * distance in light years, whether it is on, and the direction it was aimed at. Each field has a
 * fluent getter and setter. normalise() gives the clamped copy the wire and the chart rely on.
 */
package dev.ss22.hyperion;

import net.minecraft.class_243;

/**
 * A player-made star: a fluent bag of fields, pinned in the sky where it was aimed.
 */
public final class CustomStar {
    /** Longest id or name the wire carries. */
    private static final int TEXT = 16;
    private static final class_243 UP = new class_243(0, 1, 0);

    private String id = "";
    private String name = "";
    private int clazz = 2;
    private float suns = 1F;
    private float radius = HyperionCasting.radiusOf(1F);
    private int nebula;
    private int hole;
    private double distance = 10.0;
    private boolean on;
    private class_243 direction = UP;

    public String id() {
        return id;
    }

    public CustomStar id(String id) {
        this.id = id;
        return this;
    }

    public String name() {
        return name;
    }

    public CustomStar name(String name) {
        this.name = name;
        return this;
    }

    public int clazz() {
        return clazz;
    }

    public CustomStar clazz(int clazz) {
        this.clazz = clazz;
        return this;
    }

    public float suns() {
        return suns;
    }

    public CustomStar suns(float suns) {
        this.suns = suns;
        return this;
    }

    /** Blast radius in blocks. */
    public float radius() {
        return radius;
    }

    public CustomStar radius(float radius) {
        this.radius = radius;
        return this;
    }

    public int nebula() {
        return nebula;
    }

    public CustomStar nebula(int nebula) {
        this.nebula = nebula;
        return this;
    }

    public int hole() {
        return hole;
    }

    public CustomStar hole(int hole) {
        this.hole = hole;
        return this;
    }

    public double distance() {
        return distance;
    }

    public CustomStar distance(double distance) {
        this.distance = distance;
        return this;
    }

    public boolean on() {
        return on;
    }

    public CustomStar on(boolean on) {
        this.on = on;
        return this;
    }

    /** Points the star along {@code view}. */
    public CustomStar aim(class_243 view) {
        this.direction = view;
        return this;
    }

    public class_243 direction() {
        return direction;
    }

    /** A clamped copy: texts of at most 16 characters, class 0..4, a unit direction (up when it has
     * none) and a radius of 1 to 64 blocks (1 when it is not a number). */
    public CustomStar normalise() {
        class_243 d = direction;
        double length = d == null ? 0 : d.method_1033();
        // The negated test also sends a NaN length up.
        d = !(length > 1.0e-6) || Double.isInfinite(length) ? UP : d.method_1021(1.0 / length);
        return new CustomStar().id(cut(id)).name(cut(name)).clazz(Math.max(0, Math.min(4, clazz)))
                .suns(suns).radius(radius >= 1F ? Math.min(radius, 64F) : 1F)
                .nebula(nebula).hole(hole).distance(distance).on(on).aim(d);
    }

    private static String cut(String text) {
        return text == null ? "" : text.length() > TEXT ? text.substring(0, TEXT) : text;
    }
}
