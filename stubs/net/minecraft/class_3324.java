/*
 * Stand-in for Minecraft's class_3324 (PlayerManager): the server's players, each added by its
 * class_3222 constructor.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The players on a server. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** The live list, as in the game. */
    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
