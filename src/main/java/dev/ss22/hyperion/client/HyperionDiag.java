/*
 * Logs each diagnostic line at most once per key, using a concurrent set so calls from any thread
 * agree on what has already been said. reset() lets every line print again.
 */
package dev.ss22.hyperion.client;

import dev.ss22.hyperion.HyperionMod;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One-time diagnostic log lines, deduplicated by key.
 */
public final class HyperionDiag {
    private static final Set<String> SAID = ConcurrentHashMap.newKeySet();

    private HyperionDiag() {
    }

    /** Prints the line the first time {@code key} is seen, never again. */
    public static void once(String key, String line) {
        // add returns true only for a key that is new, so the check and the record happen in one
        // step.
        if (SAID.add(key)) HyperionMod.LOG.info("[SS-22] {}", line);
    }

    /** As above, with one format argument. */
    public static void once(String key, String format, Object arg) {
        // The format is appended to the "[SS-22] " prefix, so any {} placeholder in it is still
        // filled from arg.
        if (SAID.add(key)) HyperionMod.LOG.info("[SS-22] " + format, arg);
    }

    /** Forgets every key, so each line may be printed again. */
    public static void reset() {
        SAID.clear();
    }
}
