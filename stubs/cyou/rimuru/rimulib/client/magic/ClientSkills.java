/*
 * Stand-in for RimuLib's ClientSkills: the skill the client has selected on each skill set's
 * remote. Selecting a skill that no set owns does nothing.
 */
package cyou.rimuru.rimulib.client.magic;

import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.SkillSet;

import java.util.HashMap;
import java.util.Map;

/** The client's selected skill per set. */
public final class ClientSkills {
    private static final Map<SkillSet, Skill> SELECTED = new HashMap<>();

    private ClientSkills() {}

    public static void select(Skill skill) {
        SkillSet set = SkillSet.of(skill);
        if (set != null) {
            SELECTED.put(set, skill);
        }
    }

    /** The selected skill of that set, or null. */
    public static Skill selected(SkillSet set) {
        return SELECTED.get(set);
    }
}
