/*
 * Stand-in for Minecraft's class_3965 (BlockHitResult): a raycast result against blocks.
 */
package net.minecraft;

/** A hit on a block, or a miss. */
public class class_3965 extends class_239 {
    public class_3965(class_239.class_240 type, class_243 pos) {
        super(type, pos);
    }
}
