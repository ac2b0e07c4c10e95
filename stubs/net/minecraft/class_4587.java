/*
 * Stand-in for Minecraft's class_4587 (MatrixStack): a stack of position matrices.
 */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

/** A stack of transforms. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f()));
    }

    /** push. */
    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(method_23760().position)));
    }

    /** pop. */
    public void method_22909() {
        stack.removeLast();
    }

    /** peek. */
    public class_4665 method_23760() {
        return stack.getLast();
    }

    /** multiplyPositionMatrix. */
    public void method_34425(Matrix4f matrix) {
        method_23760().position.mul(matrix);
    }

    /** translate. */
    public void method_46416(float x, float y, float z) {
        method_23760().position.translate(x, y, z);
    }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        method_23760().position.scale(x, y, z);
    }

    /** Entry: one level of the stack. */
    public static final class class_4665 {
        private final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        /** getPositionMatrix. */
        public Matrix4f method_23761() {
            return position;
        }
    }
}
