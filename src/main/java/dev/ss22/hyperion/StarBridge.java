/*
 * Adds the Hyperion skill to the largest visible Stellar Remote skill set and supplies the
 * world-side helpers its casting uses. install() must run first. It picks the candidate set, adds
 * the skill through SkillSet.extend, or by editing the set's static maps and skills list
 * reflectively where extend is absent, and then sets the shared installed flag. watch() is meant
 * to be called repeatedly; once the skill is installed it rebuilds the set's rows and skills at
 * most once per second so that every row and the skill stay listed. The remaining helpers compute
 * aim points, move and protect players, and route damage through an ErasePolicy built from the
 * remote's tuning.
 */
package dev.ss22.hyperion;

import cyou.rimuru.rimulib.erase.ErasePolicy;
import cyou.rimuru.rimulib.erase.Erasure;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.SkillSet;
import cyou.rimuru.rimulib.skill.Tuning;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/**
 * Joins the SS-22 Hyperion skill to the Shooting Star's Stellar Remote {@link SkillSet}, keeps it in the
 * remote's skill list, and holds the movement and damage primitives the casting is built from.
 */
public final class StarBridge {

    /** The Hyperion skill that is added to the remote. */
    public static final HyperionSkill SKILL = HyperionSkill.INSTANCE;

    /** The namespace the Shooting Star registers its skills under. */
    private static final String REMOTE = "shooting_star_demo";

    /** Why the remote could not be joined; empty once installed. */
    static String problem = "not attempted";

    /** System.nanoTime of the last watch that walked the skill set. */
    private static long checkedAt;

    /** Set once the watch has failed, so it stops trying. */
    private static boolean watchBroken;

    /**
     * Set only by install(); until it is true, watch() returns at once and skillIndex() answers
     * -1.
     */
    private static boolean installed;

    /** Runs a Hyperion cast with the remote's tuning. */
    private static final SkillSet.Caster<Skill> CASTER = (caster, skill, tuning) ->
            HyperionCasting.cast(caster, CastTuning.of(tuning));

    private StarBridge() {
    }

    public static boolean installed() {
        return installed;
    }

    public static String problem() {
        return problem;
    }

    /**
     * The skill's index in its set, or -1 while it is not installed.
     */
    public static int skillIndex() {
        // The library is only asked after installation, so a failed or pending install never
        // reaches SkillSet.indexOf.
        return installed ? SkillSet.indexOf(SKILL) : -1;
    }

    /**
     * Put the skill into the Shooting Star's skill set. If it is already in a set it only counts as installed;
     * otherwise {@link SkillSet#extend} adds it, and where that method is missing the set's lists are grown
     * directly by reflection.
     */
    public static synchronized void install() throws ReflectiveOperationException {
        // Together with synchronized, this makes every call after the first success a no-op, even
        // when two threads race.
        if (installed) {
            return;
        }
        // A skill that some set already owns is accepted as installed without touching any list,
        // so it is never added twice.
        if (SkillSet.of(SKILL) != null) {
            installed = true;
            problem = "";
            return;
        }
        // remote() throws IllegalStateException when there is no candidate, and installed then
        // stays false.
        SkillSet set = remote();
        if (set.skills.isEmpty()) {
            throw new IllegalStateException("the Stellar Remote has no skills to join");
        }
        int index;
        try {
            // Only the linkage errors raised when the running library lacks extend are caught. Any
            // other failure from extend propagates and leaves installed false, so a later call can
            // retry.
            index = extend(set);
        } catch (NoSuchMethodError | NoClassDefFoundError old) {
            // extend is not available in this version of the library
            index = append(set);
        }
        // Reached only after an index was obtained; an exception from append skips this and leaves
        // the flag false.
        installed = true;
        problem = "";
        // The skill number is one-based (index + 1), while the key slot comes from
        // SkillSet.indexOf and need not equal the position in skills.
        HyperionMod.LOG.info("SS-22 Hyperion joined the Stellar Remote as skill #{} (key slot {}).",
                index + 1, SkillSet.indexOf(SKILL));
    }

    /**
     * Keep the skill in the remote's list, at most once per second. The set's {@code rows} list is grown to hold
     * everything in {@code skills}, every row and this skill, and {@code skills} is then replaced by an
     * unmodifiable view of it. On any failure the watch logs once and stops.
     */
    @SuppressWarnings("unchecked")
    public static void watch() {
        // This returns immediately before installation, and permanently after the first caught
        // failure.
        if (!installed || watchBroken) {
            return;
        }
        long now = System.nanoTime();
        // Differences of nanoTime values are compared against one second (1_000_000_000 ns), so
        // calls within a second of the last walk do nothing.
        if (now - checkedAt < 1_000_000_000L) {
            return;
        }
        // The stamp is taken before the walk, so a walk that returns early or throws still counts
        // toward the one-second gap.
        checkedAt = now;
        try {
            SkillSet set = SkillSet.of(SKILL);
            if (set == null) {
                return;
            }
            // The fields are looked up by name on every walk. A missing field throws
            // NoSuchFieldException, which the catch below turns into a disabled watch.
            Field rowsField = SkillSet.class.getDeclaredField("rows");
            Field skillsField = SkillSet.class.getDeclaredField("skills");
            rowsField.setAccessible(true);
            skillsField.setAccessible(true);
            List<Object> rows = (List<Object>) rowsField.get(set);
            List<?> skills = (List<?>) skillsField.get(set);
            if (rows == null || skills == null) {
                return;
            }
            // Rows missing from the skills list are kept and reported in the log.
            StringBuilder missing = new StringBuilder();
            // holding keeps skills' order, then appends each row not already present, then the
            // skill itself; contains uses equals, so repeated rows are added once. Example: skills
            // [A,B] and rows [A,C] give holding [A,B,C,SKILL], and " C" is reported.
            List<Object> holding = new ArrayList<>(skills);
            for (Object skill : rows) {
                if (!holding.contains(skill)) {
                    holding.add(skill);
                    // If rows holds anything that is not a Skill, this cast throws, and the catch
                    // then ends the watch.
                    missing.append(' ').append(((Skill) skill).id());
                }
            }
            if (!holding.contains(SKILL)) {
                holding.add(SKILL);
            }
            // Nothing is written when skills and rows hold the same elements in equal count and
            // holding gained nothing. Order is ignored: skills [A,SKILL] and rows [SKILL,A] return
            // here.
            boolean lockStepAligned = skills.size() == rows.size() && skills.containsAll(rows);
            if (lockStepAligned && holding.size() == rows.size()) {
                return;
            }
            // rows is refilled in place, so the set keeps its own list object. skills then becomes
            // an unmodifiable view over that same list, so later changes to rows show through
            // skills.
            rows.clear();
            rows.addAll(holding);
            skillsField.set(set, Collections.unmodifiableList(rows));
            HyperionMod.LOG.info("SS-22 Hyperion put the Stellar Remote's skill list back ({} skills{}).",
                    rows.size(), missing.length() == 0 ? "" : ", keeping" + missing);
        } catch (Throwable caught) {
            // Stop after the first failure so it is not logged every second.
            watchBroken = true;
            // Throwable also covers errors such as a refused setAccessible, and the stack trace is
            // logged only this once.
            HyperionMod.LOG.warn("SS-22 Hyperion could not keep the Stellar Remote's skill list in order;"
                            + " the skill stays registered but may drop off the screen.", caught);
        }
    }

    /** Append the skill through SkillSet's own method. */
    private static int extend(SkillSet set) {
        // CASTER is passed with the skill so that casting it runs HyperionCasting with the
        // remote's tuning. The result is the skill's position in skills, or -1 if extend did not
        // place it there.
        set.extend(new Skill[]{SKILL}, CASTER);
        return set.skills.indexOf(SKILL);
    }

    /**
     * Append the skill by reflection: to the namespace's list, the owner and index maps, and a grown copy of the
     * set's {@code skills}. If the copy cannot be set, the other additions are taken back out.
     */
    @SuppressWarnings("unchecked")
    private static int append(SkillSet set) throws ReflectiveOperationException {
        // The three static maps are read by name, and their key and value types are only assumed
        // by unchecked casts. A different layout therefore fails later, on first use, with
        // ClassCastException.
        Map<String, List<Skill>> byNamespace = (Map<String, List<Skill>>) staticField("BY_NAMESPACE");
        Map<Skill, SkillSet> owner = (Map<Skill, SkillSet>) staticField("OWNER");
        Map<Skill, Integer> index = (Map<Skill, Integer>) staticField("INDEX");
        Field skillsField = SkillSet.class.getDeclaredField("skills");
        skillsField.setAccessible(true);
        List<Skill> ns = byNamespace.get(set.namespace());
        List<Skill> skills = (List<Skill>) skillsField.get(set);
        // This repeats install()'s emptiness check, this time on the reflected list and on the
        // namespace entry.
        if (ns == null || skills == null || skills.isEmpty()) {
            throw new IllegalStateException("the Stellar Remote has no skills to join");
        }
        ArrayList<Skill> grown = new ArrayList<>(skills);
        grown.add(SKILL);
        // The recorded index is the namespace list's size before the add. It can differ from the
        // skill's position in grown: with 7 namespace skills and 5 in this set, INDEX gets 7 and 5
        // is returned.
        index.put(SKILL, ns.size());
        ns.add(SKILL);
        owner.put(SKILL, set);
        try {
            // A fresh modifiable list replaces skills, so the previous list object is left as it
            // was.
            skillsField.set(set, grown);
        } catch (ReflectiveOperationException | RuntimeException failure) {
            // Undo the partial registration before rethrowing.
            ns.remove(SKILL);
            owner.remove(SKILL);
            index.remove(SKILL);
            throw failure;
        }

        // This equals the old size of skills, since the skill was appended last.
        return grown.indexOf(SKILL);
    }

    /**
     * The visible, non-empty remote set with the most skills.
     */
    private static SkillSet remote() {
        SkillSet best = null;
        for (SkillSet set : SkillSet.all(REMOTE)) {
            // The strict comparison keeps the first of equally large sets in SkillSet.all's order:
            // for sizes 3, 5, 5 the second set wins.
            if (!set.hidden && !set.skills.isEmpty()
                    && (best == null || set.skills.size() > best.skills.size())) {
                best = set;
            }
        }
        if (best == null) {
            throw new IllegalStateException("The Shooting Star registered no Stellar Remote skills");
        }
        return best;
    }

    private static Object staticField(String name) throws ReflectiveOperationException {
        // Field.get(null) reads static fields only; a name that refers to an instance field makes
        // it throw.
        Field field = SkillSet.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /* ---- the refusals and the primitives the casting's stages are built from ---- */

    /**
     * Show the caster a refusal in the action bar.
     */
    public static void deny(class_3222 caster, String reason) {
        caster.method_7353(class_2561.method_43470(reason), true);
    }

    /** Where the caster aims: the block hit along the look ray within {@code reach}, or, on a miss, the ground
     * under the ray's end, pulled in to at most {@code cap} horizontally. */
    public static class_243 aimGround(class_3222 caster, double reach, double cap) {
        class_1937 level = caster.method_37908();
        class_243 eye = caster.method_33571();
        // end is the eye position plus the look direction scaled by reach.
        class_243 end = eye.method_1019(caster.method_5828(1.0F).method_1021(reach));
        class_3965 hit = level.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, caster));
        // On a hit, the hit point is returned unchanged, even if it lies farther than cap
        // horizontally; only a miss is capped and grounded below.
        class_243 p = hit.method_17783() == class_239.class_240.field_1333 ? end : hit.method_17784();
        if (hit.method_17783() == class_239.class_240.field_1333) {
            double dx = p.field_1352 - caster.method_23317();
            double dz = p.field_1350 - caster.method_23321();
            double far = Math.sqrt(dx * dx + dz * dz);
            double x = p.field_1352;
            double z = p.field_1350;
            // The horizontal offset is scaled to length cap while keeping its direction. Example:
            // caster at x 0, z 0 and ray end at 30, 40 gives far 50, and cap 20 moves the point to
            // 12, 16.
            if (far > cap) {
                x = caster.method_23317() + dx * cap / far;
                z = caster.method_23321() + dz * cap / far;
            }
            // y is the column top from surface(), falling back to the caster's floored height when
            // the column is unloaded or empty.
            p = new class_243(x, surface(level, x, z, class_3532.method_15357(caster.method_23318())), z);
        }
        return p;
    }

    /** Two seconds of hidden resistance and slow falling. */
    public static void ward(class_3222 caster) {
        // Both effects last 40 ticks (two seconds at 20 ticks per second), with amplifiers 4 and
        // 0.
        caster.method_6092(new class_1293(class_1294.field_5907, 40, 4, true, false, true));
        caster.method_6092(new class_1293(class_1294.field_5906, 40, 0, true, false, true));
    }

    /**
     * Move the caster {@code clear} blocks horizontally away from {@code self}, onto the top of that column (at
     * their own height where it is not loaded), and give slow falling for {@code fallTicks}.
     */
    public static boolean liftClear(class_3222 caster, class_243 self, double fall,
                                    double clear, int fallTicks) {
        // Multiplying by (1, 0, 1) zeroes the vertical part, leaving the horizontal vector from
        // self to the caster.
        class_243 away = caster.method_19538().method_1020(self).method_18805(1, 0, 1);
        // Normalising a near-zero vector would divide by almost nothing, so a caster standing on
        // self is sent along +x instead.
        class_243 dir = away.method_1033() < 1.0e-4 ? new class_243(1, 0, 0) : away.method_1029();
        class_243 perch = self.method_1019(dir.method_1021(clear));
        int ledge = caster.method_37908().method_8624(class_2902.class_2903.field_13197,
                class_3532.method_15357(perch.field_1352), class_3532.method_15357(perch.field_1350));
        // An unloaded perch column answers the world bottom, so the caster's floored height stands
        // in, as in surface().
        if (!caster.method_37908().method_22340(new class_2338(class_3532.method_15357(perch.field_1352),
                caster.method_37908().method_31607(), class_3532.method_15357(perch.field_1350)))) {
            ledge = class_3532.method_15357(caster.method_23318());
        }
        // The caster lands one block above the height read for the perch column's floored x and z.
        caster.method_5859(perch.field_1352, ledge + 1.0, perch.field_1350);
        caster.method_6092(new class_1293(class_1294.field_5906, fallTicks, 0, true, false, true));
        return true;
    }

    /** Set down every living, non-spectator player within {@code r} of {@code c}, except {@code spare}, at
     * {@code out} from the centre via {@link #setDown}. @return how many were moved. */
    public static int eject(class_3218 level, class_243 c, double r, double out,
                            double rise, UUID spare) {
        int thrown = 0;
        for (class_3222 p : level.method_18456()) {
            // A null spare excludes no one; && binds tighter than ||, so the UUID comparison runs
            // only when spare is non-null.
            if (!p.method_5805() || p.method_7325() || spare != null && p.method_5667().equals(spare)) {
                continue;
            }
            // The distance is horizontal only, so height is ignored, and a player exactly at r is
            // still moved.
            if (Math.hypot(p.method_23317() - c.field_1352, p.method_23321() - c.field_1350) > r) {
                continue;
            }
            setDown(p, c, out, rise);
            thrown++;
        }
        return thrown;
    }

    /**
     * Dismount the caster, move them 24 blocks above the higher of their own and {@code self}'s height, and give
     * slow falling.
     */
    static void lift(class_3222 caster, class_243 self) {
        if (caster.method_5765()) {
            caster.method_5848();
        }
        // Example: caster at y 70 and self at y 100 give max(71, 124), so the caster goes to 124.
        double up = Math.max(caster.method_23318() + 1.0,
                Math.max(caster.method_23318(), self.field_1351) + 24.0);
        caster.method_5859(caster.method_23317(), up, caster.method_23321());
        caster.method_38785();
        caster.method_6092(new class_1293(class_1294.field_5906, 1600, 0, true, false, true));
    }

    /**
     * Land the caster: snap them to the ground if within three blocks of it; otherwise, inside {@code radius} of
     * {@code self}, swap slow falling for resistance and a second effect, and outside it give longer slow falling.
     */
    static void settle(class_3222 caster, class_243 self, double radius) {
        double ledge = surface(caster.method_37908(), caster.method_23317(), caster.method_23321(),
                class_3532.method_15357(self.field_1351)) + 1.0;
        // Any height at most three above the ledge, including below it, snaps to the ledge.
        // Example: surface 62 gives ledge 63, and a caster at 66 is snapped.
        if (caster.method_23318() - ledge <= 3.0) {
            caster.method_5859(caster.method_23317(), ledge, caster.method_23321());
            caster.method_38785();
            return;
        }
        caster.method_38785();
        // Strictly inside only: a caster exactly at radius takes the else branch and gets 1200
        // ticks of slow falling.
        if (Math.hypot(caster.method_23317() - self.field_1352, caster.method_23321() - self.field_1350) < radius) {
            caster.method_6016(class_1294.field_5906);
            caster.method_6092(new class_1293(class_1294.field_5907, 600, 4, true, false, true));
            caster.method_6092(new class_1293(class_1294.field_5918, 600, 0, true, false, true));
        } else {
            caster.method_6092(new class_1293(class_1294.field_5906, 1200, 0, true, false, true));
        }
    }

    /**
     * Move other players out of {@code radius} around {@code self}, then lift the caster if they are inside it.
     *
     * @return whether the caster was lifted
     */
    static boolean clearOut(class_3218 level, class_3222 caster, class_243 self,
                            double radius, double clear) {
        // Other players go to distance clear and at least 14 blocks above the ground there; the
        // caster's own UUID is spared.
        eject(level, self, radius, clear, 14.0,
                caster.method_5667());
        // The test is strict greater-than, so a caster exactly at radius counts as inside and is
        // lifted.
        if (Math.hypot(caster.method_23317() - self.field_1352,
                caster.method_23321() - self.field_1350) > radius) {
            return false;
        }
        lift(caster, self);
        return true;
    }

    /** Place a player {@code r} out from {@code c} along their own line from it, at least {@code rise} above the
     * ground there, and give slow falling. */
    public static void setDown(class_3222 player, class_243 c, double r, double rise) {
        double dx = player.method_23317() - c.field_1352;
        double dz = player.method_23321() - c.field_1350;
        double len = Math.hypot(dx, dz);
        // At the centre the direction is undefined, so a zero-length offset uses +x, as in
        // liftClear.
        double ux = len < 1.0e-4 ? 1 : dx / len;
        double uz = len < 1.0e-4 ? 0 : dz / len;
        // The player ends exactly r from c whether they started nearer or farther.
        double x = c.field_1352 + ux * r;
        double z = c.field_1350 + uz * r;
        int ledge = surface(player.method_37908(), x, z, class_3532.method_15357(c.field_1351));
        // The player is never lowered. Example: surface 64 and rise 14 put them at least at 79,
        // and someone already higher keeps their height.
        double y = Math.max(player.method_23318(), ledge + 1.0 + rise);
        if (player.method_5765()) {
            player.method_5848();
        }
        player.method_5859(x, y, z);
        player.method_38785();
        // 300 ticks of the same effect that lift and settle use for slow falling.
        player.method_6092(new class_1293(class_1294.field_5906, 300, 0, true, false, true));
    }

    /**
     * Erase a target through the library's strike with this mod's policy.
     */
    public static void strike(class_3218 level, class_1309 target, class_3222 caster) {
        Erasure.strike(policy(), level, target, caster);
    }

    /** Hit a target for {@code damage} with this mod's policy. */
    public static void hit(class_3218 level, class_1309 target, class_3222 caster, float damage) {
        Erasure.hit(policy(), level, target, caster, damage);
    }

    /** The erase policy: this mod's two damage types and the remote's force-kill and max-damage tuning. */
    private static ErasePolicy policy() {
        // The policy is rebuilt on every strike and hit, so the remote's current tuning is read
        // each time.
        return ErasePolicy.unmake(damage("shooting_star"), damage("shooting_star_hit"))
                .forceKill(Tuning.forceKill(REMOTE), Tuning.maxDamage(REMOTE));
    }

    /** The damage type key with this id in the remote's namespace. */
    private static class_5321<class_8110> damage(String id) {
        // Both keys use the REMOTE namespace, giving shooting_star_demo:shooting_star and
        // shooting_star_demo:shooting_star_hit.
        return class_5321.method_29179(class_7924.field_42534, new class_2960(REMOTE, id));
    }

    /** Whether an entity can be struck: alive, not a player, not a spectator, and not the caster or connected
     * to them by riding. */
    public static boolean affects(class_1297 e, class_3222 caster) {
        // The pattern binding is used only for the liveness test; non-living entities are rejected
        // first.
        if (!(e instanceof class_1309 living) || !living.method_5805()) {
            return false;
        }
        // Every player is excluded, not just the caster.
        if (e instanceof class_1657) {
            return false;
        }
        // With a null caster the self and riding tests are skipped, so any live non-player entity
        // that is not a spectator passes.
        if (caster != null && (e == caster || e.method_5794(caster))) {
            return false;
        }
        return !e.method_7325();
    }

    /** Top block height of this column, or {@code y} if the chunk is not loaded or the column is empty. */
    static int surface(class_1937 level, double x, double z, int y) {
        int bx = class_3532.method_15357(x);
        int bz = class_3532.method_15357(z);
        // Loading is tested at the column's lowest block, so an unloaded chunk returns the
        // fallback without loading it.
        if (!level.method_22340(new class_2338(bx, level.method_31607(), bz))) {
            return y;
        }
        // Chunk coordinates are block coordinates shifted right by 4, which floors for negative
        // values too: bx -1 gives chunk -1.
        level.method_8497(bx >> 4, bz >> 4);
        int top = level.method_8624(class_2902.class_2903.field_13203, bx, bz);
        // A top no higher than the minimum height plus one counts as an empty column. Example:
        // with minimum -64, a top of -63 returns y.
        return top > level.method_31607() + 1 ? top : y;
    }
}
