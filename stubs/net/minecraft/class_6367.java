/*
 * Stand-in for Minecraft's class_6367 (SimpleFramebuffer): a plain render target.
 */
package net.minecraft;

/** An off-screen render target. */
public class class_6367 extends class_276 {
    public class_6367(int width, int height, boolean useDepth, boolean getError) {
    }
}
