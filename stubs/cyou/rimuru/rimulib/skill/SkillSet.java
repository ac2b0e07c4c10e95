/*
 * Stand-in for RimuLib's SkillSet: the skill sets a remote shows, kept by namespace. A set
 * registers itself when built. Each skill it gains joins its namespace's list (BY_NAMESPACE),
 * learns its owner (OWNER) and its key slot, the position in that namespace list (INDEX). rows is
 * the set's own list; skills is a read-only view of it until someone replaces the field. extend
 * adds skills with the caster that runs them, and cast hands a player's cast to that caster.
 */
package cyou.rimuru.rimulib.skill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3222;

/** A named group of skills shown together on a remote, with the casters that run them. */
public final class SkillSet {
    private static final Map<String, List<Skill>> BY_NAMESPACE = new HashMap<>();
    private static final Map<Skill, SkillSet> OWNER = new HashMap<>();
    private static final Map<Skill, Integer> INDEX = new HashMap<>();
    /** Every set, in registration order. */
    private static final List<SkillSet> SETS = new ArrayList<>();

    private final String namespace;
    private final List<Skill> rows = new ArrayList<>();
    private final Map<Skill, Caster<Skill>> casters = new HashMap<>();
    /** The skills the remote lists. */
    public List<Skill> skills = Collections.unmodifiableList(rows);
    /** Whether the remote leaves this set out. */
    public boolean hidden;

    /** Runs one skill's cast. */
    public interface Caster<S extends Skill> {
        void cast(class_3222 caster, S skill, Tuning tuning);
    }

    /** Registers a set; its skills get casters through extend. */
    public SkillSet(String namespace, boolean hidden, Skill... skills) {
        this.namespace = namespace;
        this.hidden = hidden;
        BY_NAMESPACE.computeIfAbsent(namespace, n -> new ArrayList<>());
        SETS.add(this);
        extend(skills, null);
    }

    public static SkillSet of(Skill skill) {
        return OWNER.get(skill);
    }

    /** The skill's key slot in its namespace, or -1. */
    public static int indexOf(Skill skill) {
        return INDEX.getOrDefault(skill, -1);
    }

    public static List<SkillSet> all(String namespace) {
        List<SkillSet> sets = new ArrayList<>();
        for (SkillSet set : SETS) {
            if (set.namespace.equals(namespace)) {
                sets.add(set);
            }
        }
        return sets;
    }

    public String namespace() {
        return namespace;
    }

    /** Adds the skills not yet owned by any set, and gives this set's ones the caster (unless null). */
    public void extend(Skill[] skills, Caster<Skill> caster) {
        for (Skill skill : skills) {
            if (OWNER.putIfAbsent(skill, this) == null) {
                List<Skill> all = BY_NAMESPACE.get(namespace);
                INDEX.put(skill, all.size());
                all.add(skill);
                rows.add(skill);
            }
            if (caster != null && OWNER.get(skill) == this) {
                casters.put(skill, caster);
            }
        }
    }

    public String keyName(Skill skill) {
        return "key." + namespace + "." + skill.id();
    }

    /** A player's cast: runs the skill's caster if the player holds its set. @return whether it ran */
    public static boolean cast(class_3222 caster, Skill skill, Tuning tuning) {
        SkillSet set = OWNER.get(skill);
        Caster<Skill> runs = set == null ? null : set.casters.get(skill);
        if (runs == null || !SkillHolder.holds(caster, set)) {
            return false;
        }
        runs.cast(caster, skill, tuning);
        return true;
    }
}
