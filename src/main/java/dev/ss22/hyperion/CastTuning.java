/*
 * The power and speed one cast is made with, taken from the remote's tuning. Power drives the
 * blast radius (HyperionCasting.radiusOf); speed runs the strike's clock, so a speed that is not
 * above 0 counts as 1, as the client's effect counts it, and the clock always advances.
 */
package dev.ss22.hyperion;

import cyou.rimuru.rimulib.skill.Tuning;

/**
 * A cast's power and speed.
 */
public record CastTuning(float power, float speed) {
    public CastTuning {
        // The negated test also turns a NaN speed into 1.
        speed = speed > 0F ? speed : 1F;
    }

    /** The tuning the remote cast with. */
    public static CastTuning of(Tuning tuning) {
        return new CastTuning(tuning.power(), tuning.speed());
    }
}
