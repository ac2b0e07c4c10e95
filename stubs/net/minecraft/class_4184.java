/*
 * Stand-in for Minecraft's class_4184 (Camera): position and rotation taken from the focused
 * entity's eyes on update (third person is not modelled), and the view's up and left axes that
 * follow the rotation.
 */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** The view. */
public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    /** update: to the focused entity's eyes and rotation. */
    public void method_19321(class_1922 area, class_1297 focus, boolean thirdPerson, boolean inverseView,
            float tickDelta) {
        pos = focus.method_33571();
        method_19325(focus.method_36454(), focus.method_36455());
    }

    /** setRotation, in degrees; turns the axes with it. */
    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        Quaternionf rotation = new Quaternionf()
                .rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0);
        up.set(0, 1, 0).rotate(rotation);
        left.set(1, 0, 0).rotate(rotation);
    }

    public class_243 method_19326() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    /** getVerticalPlane: the view's up. */
    public Vector3f method_19336() {
        return up;
    }

    /** getDiagonalPlane: the view's left. */
    public Vector3f method_35689() {
        return left;
    }
}
