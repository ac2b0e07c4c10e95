/*
 * Stand-in for Minecraft's class_3222 (ServerPlayerEntity): a player on a server, which joins the
 * server's player list on construction.
 */
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/** A player on the server. */
public class class_3222 extends class_1657 {
    /** server. */
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid) {
        super(world, uuid);
        field_13995 = server;
        server.method_3760().method_14571().add(this);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
