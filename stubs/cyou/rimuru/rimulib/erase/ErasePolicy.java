/*
 * Stand-in for RimuLib's ErasePolicy: how Erasure hurts a target. It is made from the damage types
 * of a kill and of a hit (the stand-in keeps neither) and holds whether a strike kills outright and
 * the most damage one blow may deal.
 */
package cyou.rimuru.rimulib.erase;

import net.minecraft.class_5321;
import net.minecraft.class_8110;

/** The damage types and limits of an erasure. */
public final class ErasePolicy {
    boolean forceKill = true;
    float maxDamage = Float.MAX_VALUE;

    private ErasePolicy() {
    }

    public static ErasePolicy unmake(class_5321<class_8110> kill, class_5321<class_8110> hit) {
        return new ErasePolicy();
    }

    public ErasePolicy forceKill(boolean forceKill, float maxDamage) {
        this.forceKill = forceKill;
        this.maxDamage = maxDamage;
        return this;
    }
}
