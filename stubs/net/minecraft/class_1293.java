/*
 * Stand-in for Minecraft's class_1293 (StatusEffectInstance): an effect, its remaining ticks and
 * amplifier. The ambient and visibility flags are not kept.
 */
package net.minecraft;

/** One status effect on an entity. */
public class class_1293 {
    int duration;
    private final class_1291 type;
    private final int amplifier;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }
}
