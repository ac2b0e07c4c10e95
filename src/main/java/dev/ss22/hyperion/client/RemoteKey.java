/*
 * Creates a key binding on F8 for HyperionSkill and enters it in SkillKeys' lookup tables in both
 * directions. attach takes its category from an existing binding of a skill in the same SkillSet,
 * constructs the binding, and hands it to file. file reaches SkillKeys' private static maps by
 * reflection. rawKey polls GLFW directly and does not depend on any binding.
 */
package dev.ss22.hyperion.client;

import cyou.rimuru.rimulib.client.magic.SkillKeys;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.SkillSet;

import dev.ss22.hyperion.HyperionMod;
import dev.ss22.hyperion.HyperionSkill;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * A key binding on F8 for Hyperion, filed into {@link SkillKeys}' tables so it
 * is found like the binding of any other skill.
 */
final class RemoteKey {
    private RemoteKey() {}

    /** GLFW key code for F8, and its translation key name. */
    private static final int KEY = GLFW.GLFW_KEY_F8;
    private static final String KEY_NAME = "key.keyboard.f8";

    /** Whether F8 is held down in the current GLFW context. */
    static boolean rawKey() {
        long window = GLFW.glfwGetCurrentContext();
        // A current context of 0 means there is no window to poll, so the key counts as up.
        return window != 0L && GLFW.glfwGetKey(window, KEY) == GLFW.GLFW_PRESS;
    }

    static class_3675.class_306 key() {
        // The lookup by name is tried first; a null result or a runtime failure falls back to
        // building the key from its code.
        try {
            class_3675.class_306 named = class_3675.method_15981(KEY_NAME);
            if (named != null) return named;
        } catch (RuntimeException ignored) {
        }
        return class_3675.class_307.field_1668.method_1447(KEY);
    }

    /**
     * Build the binding under the category of the first skill in the set that
     * already has a key. Null when there is no set or no such category.
     */
    static class_304 attach() {
        SkillSet set = SkillSet.of(HyperionSkill.INSTANCE);
        if (set == null) return null;

        String category = null;
        // Only the first skill, in the set's order, that already has a binding supplies the
        // category; later skills are not examined.
        for (Skill skill : set.skills) {
            class_304 theirs = SkillKeys.of(skill);
            if (theirs != null) {
                category = theirs.method_1423();
                break;
            }
        }
        // If no skill in the set has a binding there is no category, so nothing is built or filed.
        if (category == null) return null;

        class_304 ours = new class_304(
                set.keyName(HyperionSkill.INSTANCE), class_3675.class_307.field_1668, KEY, category);
        file(ours);
        return ours;
    }

    /**
     * Record the binding in SkillKeys' KEYS and SKILLS maps by reflection,
     * logging a warning rather than failing if they cannot be reached.
     */
    private static void file(class_304 ours) {
        try {
            ((Map<Skill, class_304>) field("KEYS").get(null))
                    .put(HyperionSkill.INSTANCE, ours);
            ((Map<class_304, Skill>) field("SKILLS").get(null))
                    .put(ours, HyperionSkill.INSTANCE);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // On failure attach still returns the binding, but it is missing from SkillKeys' maps.
            HyperionMod.LOG.warn("SS-22 Hyperion built a key but could not file it"
                    + " with the Stellar Remote", e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = SkillKeys.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
