/*
 * Reads the frame's HyperionLook for the sky mixins: cover() for the cloud pass, skyDarken() for the
 * world's sky brightness and cloudColor() for the cloud colour, both darkened by the look's darkLand.
 * With no strike (a null look) or nothing to darken, the value given comes back as it is, the same
 * object for the vector, so the mixins leave the vanilla value in place.
 */
package dev.ss22.hyperion.client;

import dev.ss22.hyperion.client.sky.HyperionLook;
import dev.ss22.hyperion.client.sky.HyperionSkyProgram;

import net.minecraft.class_243;

/**
 * The strike's hold on the vanilla sky: the cover that hides the clouds and
 * the darkening of the land and the clouds.
 */
public final class HyperionSky {
    private HyperionSky() {
    }

    /** How much the strike's sky covers, 0 when no strike runs. */
    public static float cover() {
        HyperionLook look = HyperionSkyProgram.look();
        return look == null ? 0.0F : look.cover();
    }

    /** The sky brightness, darkened by the look's darkLand. */
    public static float skyDarken(float brightness) {
        float dark = dark();
        // A darkLand of 1 takes the sky's brightness down to 0.
        return dark <= 0.0F ? brightness : brightness * (1.0F - dark);
    }

    /** The cloud colour, darkened alike; the same object when nothing changes. */
    public static class_243 cloudColor(class_243 colour) {
        float dark = dark();
        // The mixin compares references, so the colour given comes back itself when unchanged.
        return dark <= 0.0F ? colour : colour.method_1021(1.0F - dark);
    }

    /** The look's darkLand, clamped to 0..1; 0 with no look. */
    private static float dark() {
        HyperionLook look = HyperionSkyProgram.look();
        return look == null ? 0.0F : Math.max(0.0F, Math.min(1.0F, look.darkLand()));
    }
}
