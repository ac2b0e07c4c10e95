/*
 * Stand-in for RimuLib's film input rules: a mod registers rules, and the host asks held(kind)
 * before it applies the player's movement or attack; any rule that holds the input stops it.
 */
package cyou.rimuru.rimulib.client.film;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Input rules registered by mods, asked by the host (stand-in).
 */
public final class FilmInput {
    private static final List<Rule> RULES = new CopyOnWriteArrayList<>();

    private FilmInput() {
    }

    /** The player's inputs a rule may hold. */
    public enum Kind { MOVE, ATTACK }

    /** Whether this rule holds the input now. */
    public interface Rule {
        boolean holds(Kind kind);
    }

    public static void register(Rule rule) {
        RULES.add(rule);
    }

    /** Host side: whether any rule holds the input this tick. */
    public static boolean held(Kind kind) {
        for (Rule rule : RULES) if (rule.holds(kind)) return true;
        return false;
    }
}
