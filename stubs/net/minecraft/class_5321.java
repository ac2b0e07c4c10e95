/*
 * Stand-in for Minecraft's class_5321 (RegistryKey): a value id in a registry. Keys are interned
 * by registry and value, as in the game, so equal keys are the same object.
 */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The key of one value in a registry. */
public final class class_5321<T> {
    private static final Map<String, class_5321<?>> KEYS = new ConcurrentHashMap<>();
    private final class_2960 value;

    private class_5321(class_2960 value) {
        this.value = value;
    }

    /** The key of {@code value} in the registry that {@code registry} names. */
    public static <T> class_5321<T> method_29179(class_5321<?> registry, class_2960 value) {
        return of(registry.value, value);
    }

    @SuppressWarnings("unchecked")
    static <T> class_5321<T> of(class_2960 registry, class_2960 value) {
        return (class_5321<T>) KEYS.computeIfAbsent(registry + " / " + value,
                k -> new class_5321<>(value));
    }
}
