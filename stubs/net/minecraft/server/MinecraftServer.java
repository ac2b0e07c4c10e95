/*
 * Stand-in for Minecraft's net.minecraft.server.MinecraftServer: its worlds and player list; tasks
 * run at once. The last server made stays reachable for the stand-in network.
 */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

/** The game server. */
public class MinecraftServer {
    /** Stand-in plumbing: the last server made, which the stand-in network delivers to. */
    public static MinecraftServer last;
    /** Stand-in plumbing: the worlds, each added by its class_3218 constructor. */
    public final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 players = new class_3324();

    public MinecraftServer() {
        last = this;
    }

    public class_3324 method_3760() {
        return players;
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
