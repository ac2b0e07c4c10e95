/*
 * The SS-22 Hyperion skill as the Stellar Remote lists it. The name the remote shows is the plain
 * name followed by the badge, which the client supplies (the spectrum of the tuned blast radius);
 * without a badge, as on a server, the plain name alone.
 */
package dev.ss22.hyperion;

import cyou.rimuru.rimulib.skill.Skill;

import java.util.function.Supplier;

/**
 * The skill the remote shows and casts.
 */
public final class HyperionSkill implements Skill {
    public static final HyperionSkill INSTANCE = new HyperionSkill();
    private static final String NAME = "SS-22 Hyperion";
    private static volatile Supplier<String> badge;

    private HyperionSkill() {
    }

    /** Keeps the supplier of the text shown after the skill's name. */
    public static void badge(Supplier<String> supplier) {
        badge = supplier;
    }

    @Override
    public String id() {
        return "ss22_hyperion";
    }

    @Override
    public String name() {
        Supplier<String> shown = badge;
        return shown == null ? NAME : NAME + shown.get();
    }
}
