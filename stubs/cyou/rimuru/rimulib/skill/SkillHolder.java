/*
 * Stand-in for RimuLib's SkillHolder: which skill set's remote each player holds, kept by the
 * player's UUID, so a server player and the client player of the same UUID agree.
 */
package cyou.rimuru.rimulib.skill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;

/** The remote each player holds. */
public final class SkillHolder {
    private static final Map<UUID, SkillSet> HELD = new HashMap<>();

    private SkillHolder() {}

    public static boolean holds(class_1657 player, SkillSet set) {
        return set != null && HELD.get(player.method_5667()) == set;
    }

    /** Puts that set's remote in the player's hand; null empties the hand. */
    public static void hold(class_1657 player, SkillSet set) {
        if (set == null) {
            HELD.remove(player.method_5667());
        } else {
            HELD.put(player.method_5667(), set);
        }
    }
}
