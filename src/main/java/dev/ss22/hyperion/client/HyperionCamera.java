/*
 * Turns the newest active strike into a per-frame camera jolt: shake() picks an envelope from the
 * strike's clock (build-up before tick 636, decaying trembles after it, extra shocks in the
 * collapse window), scales it by reach() for the eye's horizontal distance, and then mixes it into
 * yaw and pitch. A null result means no shake. The frames counter and the seeded RANDOM are shared
 * across calls, so the motion carries on smoothly from frame to frame.
 */
package dev.ss22.hyperion.client;

import dev.ss22.hyperion.client.render.HyperionVisuals;

import java.util.Random;

import net.minecraft.class_243;

/**
 * The camera shake during a strike: a short build-up before the impact, a
 * decaying tremble after it, an extra set of shocks during the collapse, all
 * scaled down with horizontal distance from the target.
 */
public final class HyperionCamera {
    /**
     * One generator feeds both the rare extra bump and the per-frame jitter, so the number of
     * shaking frames changes the sequence each one sees.
     */
    private static final Random RANDOM = new Random(220517L);
    /**
     * Advances only on frames that actually shake, so the sine waves resume their phase instead of
     * jumping.
     */
    private static float frames;

    private HyperionCamera() {
    }

    /**
     * The shake offset for this frame as {@code {yaw, pitch}}, or
     * {@code null} when nothing shakes.
     */
    public static float[] shake(class_243 eye, float tickDelta) {
        HyperionFx fx = HyperionFx.top();
        if (fx == null) return null;
        // The filming pose owns the camera, shake included.
        if (HyperionFilm.filming()) return null;
        // A filmed strike only shakes the camera during the collapse.
        float phase = fx.clock(tickDelta) - HyperionVisuals.IMPACT;
        // The same 175 to 265 tick window as the collapse branch below; it is computed before the
        // filming check so a filmed strike can still shake here.
        boolean floating = fx.collapse() && phase >= HyperionVisuals.HOLE_FROM && phase < HyperionVisuals.HOLE_TO;
        // When HyperionFilm.filmed() is null and this strike is filmed, shaking is allowed only
        // inside the collapse window.
        if (HyperionFilm.filmed() == null && fx.isFilmed() && !floating) return null;
        float clock = fx.clock(tickDelta);
        float base;
        if (clock < HyperionVisuals.IMPACT) {
            // Build-up: two rising rumbles just before the impact.
            base = 0.1F * HyperionVisuals.smooth((clock - 606.0F) / 30.0F)
                    + 0.22F * HyperionVisuals.smooth((clock - 614.0F) / 22.0F);
        } else {
            float since = clock - HyperionVisuals.IMPACT;
            // Two decaying trembles, faded out between 100 and 165 ticks after the impact.
            float quench = 1.0F - HyperionVisuals.smooth((since - 100.0F) / 65.0F);
            // For example, at 11 ticks after impact: 1.35·e^-1 ≈ 0.50 plus 0.52·e^(-11/38) ≈ 0.39,
            // so about 0.89 before quench and reach.
            base = (1.35F * (float) Math.exp(-since / 11.0)
                    + 0.52F * (float) Math.exp(-since / 38.0)) * quench;
            // A 3% chance per frame of an aftershock after 40 ticks; it is added after the quench,
            // so it can still fire once the trembles have faded.
            if (since > 40.0F && RANDOM.nextFloat() < 0.03F) base += 0.20F * (float) Math.exp(-since / 150.0);
            // The collapse: three staggered shocks, a rising swell and a final thud.
            if (fx.collapse() && since >= HyperionVisuals.HOLE_FROM && since < HyperionVisuals.HOLE_TO) {
                // Runs from 0 to 1 across the 90-tick collapse.
                double progress = (since - HyperionVisuals.HOLE_FROM) / 90.0;
                double displacement = 0.0;
                for (int i = 0; i < 3; i++) {
                    // Shocks start at progress 0.10, 0.39 and 0.68, and each falls from 1 to 0
                    // over 0.34. At 0.40 the first gives about 0.014 and the second about 0.94, so
                    // shocks overlap.
                    double shockAt = 0.1 + 0.29 * i;
                    double a = (progress - shockAt) / 0.34;
                    if (a > 0.0 && a < 1.0) displacement += (1.0 - a) * (1.0 - a);
                }
                base = base + (1.85F * (float) displacement
                        + 0.75F * (float) (progress * (1.0 - HyperionVisuals.smooth((progress - 0.78) / 0.22))))
                        + 2.60F * (HyperionVisuals.smooth((progress - 0.80) / 0.12) * (1.0F - HyperionVisuals.smooth((progress - 0.94) / 0.06)));
            }
        }
        // Below this threshold the frame counts as still, and frames is not advanced.
        if (base <= 0.0008F) return null;
        float amount = base * reach(fx, eye);
        if (amount <= 0.0008F) return null;
        frames += 1.0F;
        // Two sines at unrelated rates plus ±0.25 noise, so the yaw can reach at most 1.15 ×
        // amount. The pitch uses different rates and phases with the same 1.15 ceiling.
        float yaw = amount * (0.55F * (float) Math.sin(frames * 0.83) + 0.35F * (float) Math.sin(frames * 2.17 + 1.3)
                + 0.25F * (RANDOM.nextFloat() * 2.0F - 1.0F));
        float pitch = amount * (0.60F * (float) Math.sin(frames * 1.11 + 2.2) + 0.30F * (float) Math.sin(frames * 2.71)
                + 0.25F * (RANDOM.nextFloat() * 2.0F - 1.0F));
        return new float[]{yaw, pitch};
    }

    /** 1 within 2.5 radii of the target, fading to 0 at 9 radii (horizontal distance). */
    private static float reach(HyperionFx fx, class_243 eye) {
        class_243 target = fx.target();
        // Only the two horizontal coordinates are used, so height above the target never weakens
        // the shake.
        double distance = Math.hypot(eye.field_1352 - target.field_1352, eye.field_1350 - target.field_1350);
        double radius = fx.radius();
        double near = radius * 2.5;
        double far = radius * 9.0;
        // For radius 4, near is 10 and far is 36, so at a distance of 23 the ramp input is 0.5.
        return 1.0F - HyperionVisuals.smooth((distance - near) / (far - near));
    }
}
