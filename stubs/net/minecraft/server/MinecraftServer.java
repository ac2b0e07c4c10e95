/*
 * Stand-in for Minecraft's net.minecraft.server.MinecraftServer: its player list; tasks run at
 * once. The last server made stays reachable for the stand-in network.
 */
package net.minecraft.server;

import net.minecraft.class_3324;

/** The game server. */
public class MinecraftServer {
    /** Stand-in plumbing: the last server made, which the stand-in network delivers to. */
    public static MinecraftServer last;
    private final class_3324 players = new class_3324();

    public MinecraftServer() {
        last = this;
    }

    public class_3324 method_3760() {
        return players;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
