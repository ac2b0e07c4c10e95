/*
 * Stand-in for Minecraft's class_2338 (BlockPos): an integer block position.
 */
package net.minecraft;

/** A block position. */
public class class_2338 {
    /** Stand-in plumbing: the column, all the stand-in world asks of a position. */
    final int x;
    final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.z = z;
    }
}
