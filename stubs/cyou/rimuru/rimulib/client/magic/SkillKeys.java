/*
 * Stand-in for RimuLib's SkillKeys: each skill's key binding, kept both ways (KEYS by skill,
 * SKILLS by binding). register files a binding; rebind moves a skill's binding to another key.
 */
package cyou.rimuru.rimulib.client.magic;

import cyou.rimuru.rimulib.skill.Skill;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_3675;

/** The key bindings of the skills. */
public final class SkillKeys {
    private static final Map<Skill, class_304> KEYS = new HashMap<>();
    private static final Map<class_304, Skill> SKILLS = new HashMap<>();

    private SkillKeys() {}

    /** The skill's binding, or null. */
    public static class_304 of(Skill skill) {
        return KEYS.get(skill);
    }

    public static void register(Skill skill, class_304 key) {
        class_304 old = KEYS.put(skill, key);
        if (old != null) {
            SKILLS.remove(old);
        }
        SKILLS.put(key, skill);
    }

    /** Binds the skill's binding to another key; nothing when the skill has none. */
    public static void rebind(Skill skill, class_3675.class_306 key) {
        class_304 binding = KEYS.get(skill);
        if (binding != null) {
            binding.method_1422(key);
        }
    }
}
