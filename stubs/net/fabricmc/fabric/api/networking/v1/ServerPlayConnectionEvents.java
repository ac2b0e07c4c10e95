/*
 * Stand-in for Fabric API's ServerPlayConnectionEvents: a player's connection ready to play on the
 * server, fired by the host for each player it adds.
 */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Server connection events. */
public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, server) -> {
        for (Join listener : listeners) {
            listener.onPlayReady(handler, sender, server);
        }
    });

    private ServerPlayConnectionEvents() {
    }

    /** Called when a player's connection is ready to play. */
    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }
}
