/*
 * Stand-in for Minecraft's class_7924 (RegistryKeys): the registry key the mod names.
 */
package net.minecraft;

/** Keys of registries. */
public final class class_7924 {
    /** DAMAGE_TYPE. */
    public static final class_5321<?> field_42534 = class_5321.of(
            new class_2960("minecraft", "root"), new class_2960("minecraft", "damage_type"));

    private class_7924() {
    }
}
