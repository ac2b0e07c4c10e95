/*
 * Stand-in for Minecraft's class_3244 (ServerPlayNetworkHandler): a player's connection on the
 * server, named by the join event.
 */
package net.minecraft;

/** A player's connection on the server. */
public class class_3244 {
    /** player. */
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }
}
