/*
 * Stand-in for RimuLib's SkillTuning: the power and speed the client has dialled in for each
 * skill on the remote; 1 and 1 until set.
 */
package cyou.rimuru.rimulib.client.magic;

import cyou.rimuru.rimulib.skill.Skill;

import java.util.HashMap;
import java.util.Map;

/** The client's tuning per skill. */
public final class SkillTuning {
    private static final float[] PLAIN = {1f, 1f};
    private static final Map<Skill, float[]> TUNING = new HashMap<>();

    private SkillTuning() {}

    public static float power(Skill skill) {
        return TUNING.getOrDefault(skill, PLAIN)[0];
    }

    public static float speed(Skill skill) {
        return TUNING.getOrDefault(skill, PLAIN)[1];
    }

    public static void set(Skill skill, float power, float speed) {
        TUNING.put(skill, new float[]{power, speed});
    }
}
