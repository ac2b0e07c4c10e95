/*
 * Stand-in for RimuLib's Tuning: the power and speed a cast is made with, and the erase limits of
 * a namespace (whether a strike force-kills, the most damage one hit may deal), which the stand-in
 * answers with the plain defaults for every namespace: force-kill on, 20 damage.
 */
package cyou.rimuru.rimulib.skill;

/** A cast's power and speed, plus the erase limits of each namespace. */
public record Tuning(float power, float speed) {
    public static boolean forceKill(String namespace) {
        return true;
    }

    public static float maxDamage(String namespace) {
        return 20f;
    }
}
