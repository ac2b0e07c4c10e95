/*
 * Stand-in for Minecraft's class_315 (GameOptions): the options the mod reads.
 */
package net.minecraft;

/** The client's options. */
public class class_315 {
    /** hudHidden. */
    public boolean field_1842;
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Integer> viewDistance = new class_7172<>(12);

    public class_7172<Integer> method_41808() {
        return fov;
    }

    /** getClampedViewDistance: the view distance, no server limit here. */
    public int method_38521() {
        return viewDistance.method_41753();
    }
}
