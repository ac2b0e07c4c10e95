/*
 * Stand-in for Minecraft's class_746 (ClientPlayerEntity): the client's own player.
 */
package net.minecraft;

import java.util.UUID;

/** The player at this client. */
public class class_746 extends class_1657 {
    public class_746(class_638 world, UUID uuid) {
        super(world, uuid);
    }
}
