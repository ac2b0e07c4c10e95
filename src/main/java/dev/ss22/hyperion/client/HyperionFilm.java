/*
 * The strike's cutscene, shown through RimuLib's film service. play() adds each strike to
 * HyperionFx.ACTIVE and films it when this player stands within NEAR blast radii of its target
 * (horizontally, where the camera shake is full) and no other mod's film is on screen. The film
 * ends when its strike is done or its collapse begins, so the player's own camera shows the
 * collapse; this is checked whenever the state is read. install() registers the input rules that
 * hold the player's movement and attacks while our film is on screen.
 */
package dev.ss22.hyperion.client;

import cyou.rimuru.rimulib.client.film.Film;
import cyou.rimuru.rimulib.client.film.FilmInput;

import dev.ss22.hyperion.client.render.HyperionVisuals;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Films a strike near this player, and holds the player's input while the
 * film is on screen.
 */
public final class HyperionFilm {
    /** Our owner name with the film service. */
    private static final String OWNER = "shooting_star_ss22";
    /** Filmed within this many blast radii of the target. */
    private static final double NEAR = 2.5;
    /** The strike on film, or null. */
    private static HyperionFx filmed;

    private HyperionFilm() {
    }

    /** Holds movement and attacks while our film is on screen. */
    public static void install() {
        FilmInput.register(kind -> (kind == FilmInput.Kind.MOVE || kind == FilmInput.Kind.ATTACK) && filming());
    }

    /** Runs the strike, filmed when this player is near it and the screen is free. */
    public static void play(HyperionFx fx) {
        HyperionFx.ACTIVE.add(fx);
        if (!near(fx) || foreign() || !Film.start(OWNER)) return;
        // A newer strike takes the film over; the older one stays marked as filmed.
        fx.filmed(true);
        filmed = fx;
    }

    /** Ends our film and forgets the filmed strike. */
    public static void clear() {
        filmed = null;
        Film.stop(OWNER);
    }

    /** Whether our film is on screen. */
    public static boolean filming() {
        return filmed() != null;
    }

    /** The strike on film, or null once the film has ended. */
    public static HyperionFx filmed() {
        if (filmed != null && (filmed.finished() || !HyperionFx.ACTIVE.contains(filmed) || !OWNER.equals(Film.onScreen())
                || filmed.collapse() && filmed.clock(0.0F) >= HyperionVisuals.IMPACT + HyperionVisuals.HOLE_FROM)) {
            clear();
        }
        return filmed;
    }

    /** Whether another owner's film is on screen. */
    public static boolean foreign() {
        String owner = Film.onScreen();
        return owner != null && !owner.equals(OWNER);
    }

    /** Whether this player stands within NEAR radii of the strike's target, horizontally. */
    static boolean near(HyperionFx fx) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return false;
        class_243 target = fx.target();
        return Math.hypot(player.method_23317() - target.field_1352, player.method_23321() - target.field_1350)
                <= fx.radius() * NEAR;
    }
}
