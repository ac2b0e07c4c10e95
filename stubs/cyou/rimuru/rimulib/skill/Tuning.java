/*
 * Stand-in for RimuLib's Tuning: the power and speed a cast is made with, and the per-namespace
 * erase limits (whether a strike force-kills, the most damage one hit may deal), set by the host
 * through limits() and read with plain defaults (force-kill on, 20 damage) where none was set.
 */
package cyou.rimuru.rimulib.skill;

import java.util.HashMap;
import java.util.Map;

/** A cast's power and speed, plus the erase limits of each namespace. */
public record Tuning(float power, float speed) {
    private static final Map<String, Boolean> FORCE_KILL = new HashMap<>();
    private static final Map<String, Float> MAX_DAMAGE = new HashMap<>();

    /** Sets a namespace's erase limits. */
    public static void limits(String namespace, boolean forceKill, float maxDamage) {
        FORCE_KILL.put(namespace, forceKill);
        MAX_DAMAGE.put(namespace, maxDamage);
    }

    public static boolean forceKill(String namespace) {
        return FORCE_KILL.getOrDefault(namespace, true);
    }

    public static float maxDamage(String namespace) {
        return MAX_DAMAGE.getOrDefault(namespace, 20f);
    }
}
