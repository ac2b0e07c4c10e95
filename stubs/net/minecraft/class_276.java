/*
 * Stand-in for Minecraft's class_276 (Framebuffer): a render target with a stand-in texture id.
 * In place of GL, clears are counted and the target last bound for writing is kept.
 */
package net.minecraft;

/** A render target. */
public abstract class class_276 {
    /** Stand-in plumbing: the target last bound for writing. */
    public static class_276 bound;
    /** Stand-in plumbing: how often it was cleared. */
    public int clears;
    private final int colorAttachment = class_1044.newId();

    /** setTexFilter. */
    public void method_1232(int filter) {
    }

    /** setClearColor. */
    public void method_1236(float red, float green, float blue, float alpha) {
    }

    /** clear. */
    public void method_1230(boolean getError) {
        clears++;
    }

    /** beginWrite. */
    public void method_1235(boolean setViewport) {
        bound = this;
    }

    /** getColorAttachment. */
    public int method_30277() {
        return colorAttachment;
    }
}
