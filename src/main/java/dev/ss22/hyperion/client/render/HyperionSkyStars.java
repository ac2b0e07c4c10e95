/*
 * Places each night star of the catalogue on a sphere around the camera and pushes six glow
 * billboards for it into the glare batch. Nothing is drawn by day, when the client hides the
 * stars, or when the client's strength is 0.03 or less. Stars more than the cull angle from the
 * player's look are skipped. The rest get a brightness built from that strength, a per-star
 * twinkle and flare, and a boost for the locked star.
 */
package dev.ss22.hyperion.client.render;

import dev.ss22.hyperion.HyperionStars;
import dev.ss22.hyperion.client.HyperionStarsClient;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

// Draws the night stars of the catalogue as layered glow billboards around the camera.
public final class HyperionSkyStars {
    // Widths as multiples of the star's angular radius.
    private static final double HALO = 4.2;
    /**
     * Length of the main streak, before the locked-star and flare extras are added.
     */
    private static final double REACH = 2.9;
    /**
     * Size of the star's solid core.
     */
    private static final double BODY = 1.18;

    /**
     * Stars whose direction is more than this many degrees from the look vector are skipped
     * entirely.
     */
    private static final double CULL_DEGREES = 42.0;

    private HyperionSkyStars() {
    }

    /**
     * glare is the batch every layer goes into. distance is the radius of the sphere the stars are
     * placed on.
     */
    public static void draw(HyperionGlowBatch glare, class_243 camera, class_243 look, float tickDelta, double distance) {
        class_310 client = class_310.method_1551();
        class_638 level = client.field_1687;
        if (level == null || !HyperionStarsClient.showing()) {
            return;
        }
        float strength = HyperionStarsClient.strength(tickDelta);
        if (strength <= 0.03F) {
            return;
        }
        // Boosted strength, capped at full.
        float gain = (float) Math.min(1.0, strength * 1.4);
        // The partial tick is added so star motion is smooth between ticks. The day test below
        // uses the whole-tick time.
        double time = (double) level.method_8532() + tickDelta;
        if (HyperionStars.day(level.method_8532())) {
            return; // no stars by day
        }
        int locked = HyperionStarsClient.locked();
        for (int index = 0; index < HyperionStars.ALL.size(); index++) {
            HyperionStars.Star star = HyperionStars.ALL.get(index);
            if (star.daytime()) {
                continue;
            }
            class_243 direction = HyperionStars.direction(index, time);
            // The dot product is clamped to [-1, 1] because acos returns NaN past that range, and
            // a NaN angle would never be culled.
            double off = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, direction.method_1026(look)))));
            if (off > CULL_DEGREES) {
                continue; // too far from where the player looks
            }
            // The star sits at the sphere radius along its direction, measured from the camera.
            class_243 at = camera.method_1019(direction.method_1021(distance));
            // Math.tan takes radians, so angular is read as radians. Scaling by the same distance
            // keeps the star's apparent size fixed whatever sphere radius is used.
            double radius = distance * Math.tan(star.angular());

            int color = star.colour();
            // Twinkle: two sines over seconds, phase-offset by the star's colour so
            // the sky doesn't pulse as one; the high power gives occasional flares.
            double t = time / 20.0;
            // Stars of the same colour share a phase. Example: white 0xFFFFFF gives (23 + 11 + 5)
            // × 2π = 78π.
            double phase = ((color >> 16 & 0xFF) / 255.0 * 23 + (color >> 8 & 0xFF) / 255.0 * 11 + (color & 0xFF) / 255.0 * 5) * Math.PI * 2.0;
            double twinkle = 0.92 + 0.08 * Math.sin(t * 0.55 + phase);
            // A sine value of 0.9 gives a flare of about 0.28, while 0.5 gives about 0.0002, so
            // flares only show near the sine's peaks.
            double flare = Math.pow(Math.max(0.0, Math.sin(t * 0.42 + phase * 2.0)), 12.0);
            // The locked star is drawn brighter and with a longer streak.
            double boost = index == locked ? 1.45 : 1.0;
            double shine = twinkle * (1.0 + 0.3 * flare) * boost;
            double body = radius * BODY * (1.0 + 0.35 * flare);
            // The locked star's streak is 0.9 radii longer, and a full flare adds 1.1 radii more.
            double streak = radius * (REACH + (index == locked ? 0.9 : 0.0) + 1.1 * flare);
            // Rotation of the faint second streak.
            double spin = t * 0.16 + phase;

            // Fades with distance from the aim.
            float alpha = gain * (0.55F + 0.45F * (1.0F - HyperionVisuals.smooth(off / 18.0))) * (float) shine;

            // The layers, outermost first.
            glare.billboard(at, radius * HALO, 0, 1, color, 0.36F * alpha, 0.0);
            glare.billboard(at, radius * 1.6, 0, 0, color, 0.5F * alpha, 0.0);
            glare.billboard(at, body, 7, 0, color, 0.95F * alpha, 0.0);
            // A small white core drawn over the coloured body.
            glare.billboard(at, body * 0.24, 7, 0, 0xFFFFFF, 0.72F * alpha, 0.0);
            // The main streak is tinted halfway between the star's colour and white, and it
            // brightens with the flare.
            glare.billboard(at, streak, 2, 2, mix(color, 0xFFFFFF, 0.5), (0.85F + 0.25F * (float) flare) * alpha, 0.0);
            // A faint white second streak, rotated by spin so it turns slowly against the main
            // one.
            glare.billboard(at, streak * 0.82, 2, 2, 0xFFFFFF, 0.18F * alpha, spin);
        }
    }

    // Blends two RGB colours channel by channel; amount 0 gives from, 1 gives to.
    private static int mix(int from, int to, double amount) {
        // Each channel is truncated by the int cast. Example: mix(0xFF0000, 0xFFFFFF, 0.5) gives
        // green and blue of 127.5, truncated to 127, so the result is 0xFF7F7F.
        return (int) ((from >> 16 & 0xFF) + ((to >> 16 & 0xFF) - (from >> 16 & 0xFF)) * amount) << 16
                | (int) ((from >> 8 & 0xFF) + ((to >> 8 & 0xFF) - (from >> 8 & 0xFF)) * amount) << 8
                | (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * amount);
    }
}
