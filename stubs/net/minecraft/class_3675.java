/*
 * Stand-in for Minecraft's class_3675 (InputUtil): keyboard keys, one object per key, named
 * "key.keyboard.<name>": letters and digits by themselves, F1 to F25 as f1..f25, -1 as unknown,
 * any other code by its number.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Keys. */
public final class class_3675 {
    private static final String PREFIX = "key.keyboard.";
    private static final Map<String, class_306> KEYS = new HashMap<>();

    private class_3675() {
    }

    /** fromTranslationKey: throws IllegalArgumentException for a name no key has. */
    public static class_306 method_15981(String translationKey) {
        class_306 known = KEYS.get(translationKey);
        if (known != null) {
            return known;
        }
        for (int code = -1; code <= 348; code++) {
            String name = nameOf(code);
            if (name != null && translationKey.equals(PREFIX + name)) {
                return class_307.field_1668.method_1447(code);
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + translationKey);
    }

    private static String nameOf(int code) {
        if (code == -1) {
            return "unknown";
        }
        if (code >= '0' && code <= '9' || code >= 'A' && code <= 'Z') {
            return String.valueOf((char) code).toLowerCase(Locale.ROOT);
        }
        return code >= 290 && code <= 314 ? "f" + (code - 289) : null;
    }

    /** Type: field_1668 KEYSYM. */
    public enum class_307 {
        field_1668;

        /** createFromCode: the key with this GLFW code. */
        public class_306 method_1447(int code) {
            String name = nameOf(code);
            return KEYS.computeIfAbsent(PREFIX + (name == null ? code : name), k -> new class_306(code, k));
        }
    }

    /** Key: a code and its translation key. */
    public static final class class_306 {
        private final int code;
        private final String translationKey;

        class_306(int code, String translationKey) {
            this.code = code;
            this.translationKey = translationKey;
        }

        /** getLocalizedText: "B" for key.keyboard.b, "F8" for key.keyboard.f8, else the key name untranslated. */
        public class_2561 method_27445() {
            String name = translationKey.substring(PREFIX.length());
            boolean shown = name.length() == 1 || code >= 290 && code <= 314;
            return class_2561.method_43470(shown ? name.toUpperCase(Locale.ROOT) : translationKey);
        }
    }
}
