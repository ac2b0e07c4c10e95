/*
 * Stand-in for Minecraft's class_1309 (LivingEntity): health (20 at most) and status effects.
 * Concrete here, so it serves as a plain mob.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** A living entity. */
public class class_1309 extends class_1297 {
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private float health = 20.0F;

    public class_1309(class_1937 world) {
        super(world);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    @Override
    public void method_5768() {
        health = 0.0F;
        super.method_5768();
    }

    /** Adds the effect unless one of its kind with a higher amplifier, or the same and no shorter, is on. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (old.method_5578() > effect.method_5578()
                || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584())) {
            return false;
        }
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_1291 type) {
        return effects.remove(type) != null;
    }

    public boolean method_6059(class_1291 type) {
        return effects.containsKey(type);
    }

    public class_1293 method_6112(class_1291 type) {
        return effects.get(type);
    }

    void tickEffects() {
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }
}
