/*
 * Stand-in for RimuLib's ErasePolicy: how Erasure hurts a target. It names the damage types of a
 * kill and of a hit, whether a strike kills outright, and the most damage one blow may deal.
 */
package cyou.rimuru.rimulib.erase;

import net.minecraft.class_5321;
import net.minecraft.class_8110;

/** The damage types and limits of an erasure. */
public final class ErasePolicy {
    final class_5321<class_8110> kill;
    final class_5321<class_8110> hit;
    boolean forceKill = true;
    float maxDamage = Float.MAX_VALUE;

    private ErasePolicy(class_5321<class_8110> kill, class_5321<class_8110> hit) {
        this.kill = kill;
        this.hit = hit;
    }

    public static ErasePolicy unmake(class_5321<class_8110> kill, class_5321<class_8110> hit) {
        return new ErasePolicy(kill, hit);
    }

    public ErasePolicy forceKill(boolean forceKill, float maxDamage) {
        this.forceKill = forceKill;
        this.maxDamage = maxDamage;
        return this;
    }
}
