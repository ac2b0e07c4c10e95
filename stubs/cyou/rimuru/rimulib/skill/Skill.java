/*
 * Stand-in for RimuLib's Skill: what a skill set lists. id() names the skill (its key name is
 * built from it) and name() is the text the remote shows for it.
 */
package cyou.rimuru.rimulib.skill;

/** One skill of a remote's skill set. */
public interface Skill {
    String id();

    String name();
}
