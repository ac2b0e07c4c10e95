/*
 * Stand-in for Minecraft's class_276 (Framebuffer): a render target with a stand-in texture id,
 * handed out from a counter. No GL: clears and binds are taken and dropped.
 */
package net.minecraft;

/** A render target. */
public abstract class class_276 {
    private static int nextId = 1;
    private final int colorAttachment = nextId++;

    /** setTexFilter. */
    public void method_1232(int filter) {
    }

    /** setClearColor. */
    public void method_1236(float red, float green, float blue, float alpha) {
    }

    /** clear. */
    public void method_1230(boolean getError) {
    }

    /** beginWrite. */
    public void method_1235(boolean setViewport) {
    }

    /** getColorAttachment. */
    public int method_30277() {
        return colorAttachment;
    }
}
