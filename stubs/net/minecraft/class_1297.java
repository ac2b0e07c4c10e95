/*
 * Stand-in for Minecraft's class_1297 (Entity): a position, a rotation and a UUID in a world,
 * which it joins on construction and leaves when killed. Nothing rides anything here.
 */
package net.minecraft;

import java.util.UUID;

/** Something in a world. */
public class class_1297 {
    /** Stand-in plumbing: whether this is a spectator. */
    public boolean spectator;
    protected final class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean removed;

    public class_1297(class_1937 world) {
        this.world = world;
        world.entities.add(this);
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    /** getStandingEyeHeight. */
    public float method_5751() {
        return 0.0F;
    }

    public class_243 method_33571() {
        return pos.method_1031(0, method_5751(), 0);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** The look direction from pitch and yaw, in degrees: yaw 0 looks to +z, pitch 90 straight down. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return spectator;
    }

    /** requestTeleport: moves straight there. */
    public void method_5859(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    /** onLanding: the stand-in keeps no fall distance. */
    public void method_38785() {
    }

    /** hasVehicle. */
    public boolean method_5765() {
        return false;
    }

    /** stopRiding. */
    public void method_5848() {
    }

    /** Whether both ride in the same stack of vehicles: with no vehicles, only itself. */
    public boolean method_5794(class_1297 other) {
        return this == other;
    }

    /** kill: removes it from its world. */
    public void method_5768() {
        removed = true;
        world.entities.remove(this);
    }
}
