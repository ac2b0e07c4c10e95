/*
 * Stand-in for RimuLib's Erasure: applies an ErasePolicy's damage to a living entity. strike
 * erases it (health 0, killed) when the policy force-kills, else deals the policy's most damage;
 * hit takes the damage, capped at that most, from its health and kills it at 0. The dead are left
 * alone.
 */
package cyou.rimuru.rimulib.erase;

import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Strikes and hits under an erase policy. */
public final class Erasure {
    private Erasure() {}

    public static void strike(ErasePolicy policy, class_3218 level, class_1309 target, class_3222 caster) {
        if (!policy.forceKill) {
            hit(policy, level, target, caster, policy.maxDamage);
        } else if (target.method_5805()) {
            target.method_6033(0f);
            target.method_5768();
        }
    }

    public static void hit(ErasePolicy policy, class_3218 level, class_1309 target, class_3222 caster,
                           float damage) {
        if (!target.method_5805() || damage <= 0f) {
            return;
        }
        float health = Math.max(0f, target.method_6032() - Math.min(damage, policy.maxDamage));
        target.method_6033(health);
        if (health <= 0f) {
            target.method_5768();
        }
    }
}
