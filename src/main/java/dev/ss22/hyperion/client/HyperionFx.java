/*
 * One running strike on the client, made from a HyperionFxPayload. Its clock counts ticks since the
 * start at the payload's speed: the star falls until the impact at clock 636, the impact's flash,
 * fireball and ground glow follow, the trembles fade by 165 ticks after the impact, and a collapsing
 * star's void hole stands from 175 to 265 ticks after it. tick() advances the clock once per world
 * tick and retires the strike from ACTIVE when it is done (165 or, collapsing, 265 ticks after the
 * impact). draw() pushes the falling star, its trail, the impact and the ground glow as billboards
 * into the two glow batches and keeps the HyperionVisuals it computed for visuals().
 */
package dev.ss22.hyperion.client;

import dev.ss22.hyperion.client.render.HyperionGlowBatch;
import dev.ss22.hyperion.client.render.HyperionVisuals;
import dev.ss22.hyperion.net.HyperionFxPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_638;

/**
 * A strike being shown: its clock, its place and size, and its drawing.
 */
public final class HyperionFx {
    /** The running strikes, oldest first; HyperionFilm.play adds them. */
    public static final List<HyperionFx> ACTIVE = new ArrayList<>();
    /** The ground glow's colour. */
    private static final int EMBER = 0xFF7A2E;

    private final HyperionFxPayload payload;
    /** World ticks since the start. */
    private int age;
    private boolean filmed;
    private HyperionVisuals visuals;

    public HyperionFx(HyperionFxPayload payload) {
        this.payload = payload;
    }

    /** The newest running strike, or null. */
    public static HyperionFx top() {
        return ACTIVE.isEmpty() ? null : ACTIVE.get(ACTIVE.size() - 1);
    }

    /** Forgets every running strike. */
    public static void clear() {
        ACTIVE.clear();
    }

    public HyperionFxPayload payload() {
        return payload;
    }

    /** Ticks since the start at the payload's speed; the impact is at 636. */
    public float clock(float tickDelta) {
        return (age + tickDelta) * payload.speed();
    }

    public boolean collapse() {
        return payload.collapse();
    }

    public boolean isFilmed() {
        return filmed;
    }

    public void filmed(boolean filmed) {
        this.filmed = filmed;
    }

    public class_243 target() {
        return payload.target();
    }

    /** The blast radius in blocks. */
    public double radius() {
        return payload.radiusBlocks();
    }

    /** The strike's class, the HyperionFrames row: 0 to 4. */
    public int clazz() {
        return Math.max(0, Math.min(4, payload.clazz()));
    }

    /** Advances one world tick; retires from ACTIVE once done. */
    public void tick(class_638 world) {
        age++;
        if (finished()) ACTIVE.remove(this);
    }

    /** Done: past the trembles, or for a collapsing star past the void hole. */
    public boolean finished() {
        float end = HyperionVisuals.IMPACT + (collapse() ? HyperionVisuals.HOLE_TO : HyperionVisuals.TREMBLES);
        return clock(0.0F) >= end;
    }

    /** The look the last draw computed (worked out now if nothing has drawn yet). */
    public HyperionVisuals visuals() {
        if (visuals == null) visuals = new HyperionVisuals(this, 0.0F, null);
        return visuals;
    }

    /** Pushes this frame's star, trail, impact and ground glow into the batches. */
    public void draw(HyperionGlowBatch glow, HyperionGlowBatch glare, float tickDelta, double fogDistance,
            HyperionVisuals.Land land) {
        HyperionVisuals look = new HyperionVisuals(this, tickDelta, glow.camera());
        visuals = look;
        class_243 target = target();
        double radius = radius();
        double size = look.size;
        if (look.glow > 0.002F) {
            // The trail: puffs back up along the fall, thinning out, no longer than the height left.
            double length = Math.min(look.height, size * 24.0);
            for (int i = 1; i <= 16; i++) {
                float left = 1.0F - i / 17.0F;
                glow.billboard(look.star.method_1019(look.fall.method_1021(length * i / 16.0)), size * (0.6 + 1.0 * left),
                        0, 0, look.rgb, look.glow * 0.55F * left * left, 0.0);
            }
            // The star: a halo, the coloured body, a white core and a turning glare streak.
            glow.billboard(look.star, size * 5.0, 0, 1, look.rgb, look.glow * 0.45F, 0.0);
            glow.billboard(look.star, size, 7, 0, look.rgb, look.glow, 0.0);
            glow.billboard(look.star, size * 0.4, 7, 0, 0xFFFFFF, look.glow, 0.0);
            glare.billboard(look.star, size * 10.0, 2, 2, look.rgb, look.glow * 0.5F, look.clock * 0.01);
        }
        // The flash: a swell on the star before the impact, a white bloom over the target after it.
        if (look.since < 0.0F) {
            glare.billboard(look.star, radius * 8.0, 0, 1, 0xFFFFFF, look.flash * 0.7F, 0.0);
        } else {
            glare.billboard(target.method_1031(0.0, radius * 0.6, 0.0), radius * (8.0 + look.since * 0.6), 0, 1,
                    0xFFFFFF, look.flash, 0.0);
            glare.billboard(target, radius * 20.0, 2, 2, look.rgb, look.flash * 0.8F, 0.0);
        }
        if (look.fire > 0.002F) {
            // The fireball rises a little as it burns out.
            class_243 ball = target.method_1031(0.0, radius * 0.4 * (1.0 + look.since / 40.0), 0.0);
            glow.billboard(ball, radius * (1.5 + 2.5 * HyperionVisuals.smooth(look.since / 12.0)), 0, 0, look.rgb, look.fire, 0.0);
            glow.billboard(ball, radius * 1.2, 7, 0, 0xFFFFFF, look.fire * 0.8F * (1.0F - HyperionVisuals.smooth(look.since / 40.0)), 0.0);
        }
        if (look.ground > 0.002F) {
            // The ground glow: the centre and twelve points on the rim, laid on the loaded surface.
            float alpha = look.ground * 0.55F * glow.fade(target, fogDistance);
            for (int i = 0; i <= 12; i++) {
                double angle = i * Math.PI / 6.0;
                double reach = i == 0 ? 0.0 : radius * 0.95;
                double x = target.field_1352 + Math.cos(angle) * reach;
                double z = target.field_1350 + Math.sin(angle) * reach;
                if (!land.has(x, z)) continue;
                double y = land.surface(x, z);
                if (Double.isNaN(y)) continue;
                glow.billboard(new class_243(x, y + 0.3, z), radius * 1.1, 0, 0, EMBER, alpha, 0.0);
            }
        }
    }
}
