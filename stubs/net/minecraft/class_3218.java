/*
 * Stand-in for Minecraft's class_3218 (ServerWorld): a world on the server, with its players.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A server's world. */
public class class_3218 extends class_1937 {
    public class_3218(class_5321<class_1937> key, int ground) {
        super(key, ground);
    }

    /** The players in this world. */
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** Every entity, players included; a snapshot, so entities may be removed while iterating. */
    public Iterable<class_1297> method_27909() {
        return List.copyOf(entities);
    }
}
