/*
 * Switches off one client feature after its first failure: fail() logs the error once under the
 * feature's key and marks it off, and broken() tells the caller to skip it from then on. The keys
 * are kept for the whole game run.
 */
package dev.ss22.hyperion.client;

import dev.ss22.hyperion.HyperionMod;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The features that failed once and stay off, by key.
 */
public final class HyperionGuard {
    private static final Set<String> OFF = ConcurrentHashMap.newKeySet();

    private HyperionGuard() {
    }

    /** Whether the feature under {@code key} has failed and is off. */
    public static boolean broken(String key) {
        return OFF.contains(key);
    }

    /** Marks the feature off; only its first failure is logged. */
    public static void fail(String key, String what, Throwable error) {
        if (OFF.add(key)) HyperionMod.LOG.warn("SS-22 Hyperion switched off {} after an error.", what, error);
    }
}
