/*
 * Holds the client's star lock and decides when and how strongly the chart appears. lock and
 * forget set the static index the HUD reads, and lockedAt drives a 400-tick countdown. showing
 * gates drawing on level, weather, the selected skill, running strikes and film; why reports the
 * first failing condition in the same order. strength multiplies a day or night curve of sun
 * height by the weather factor.
 */
package dev.ss22.hyperion.client;

import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.skill.SkillHolder;
import cyou.rimuru.rimulib.skill.SkillSet;

import dev.ss22.hyperion.HyperionSkill;
import dev.ss22.hyperion.HyperionStars;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Client-side state for the star chart: which star is locked, when the chart
 * is shown, and how strongly the stars show at the current time of day.
 */
public final class HyperionStarsClient {
	/** Index of the locked star, or -1 when nothing is locked. */
	private static int locked = -1;
	/** World time the star was locked, for the countdown bar. */
	private static long lockedAt;

	private HyperionStarsClient() {}

	/** Locks onto a star by index. */
	public static void lock(int star) {
		lock(star, "");
	}

	/** Locks onto a star by index, or, when an id is given, onto the custom
	 *  star with that id (nothing if no custom star matches). */
	public static void lock(int star, String id) {
		// An out-of-range index gives -1. A non-empty id overrides the index entirely, and the
		// first matching custom star wins.
		locked = star >= 0 && star < HyperionStars.ALL.size() ? star : -1;
		if (id != null && !id.isEmpty()) {
			locked = -1;
			for (var i = 0; i < HyperionStars.ALL.size(); i++) {
				var body = HyperionStars.ALL.get(i);
				if (body.custom() && id.equals(body.id())) {
					locked = i;
					break;
				}
			}
		}
		var level = class_310.method_1551().field_1687;
		// With no level the lock time is 0.
		lockedAt = level == null ? 0 : level.method_8532();
	}

	public static int locked() {
		return locked;
	}

	/** 1 at the moment of lock, falling to 0 over 400 ticks. */
	public static float lockLeft(float partialTick) {
		var level = class_310.method_1551().field_1687;
		if (locked < 0 || level == null) return 0f;
		// 100 ticks after locking this gives 0.75, and from 400 ticks onward it gives 0.
		return (float) Math.max(0, Math.min(1,
				1 - ((double) level.method_8532() + partialTick - lockedAt) / 400.0));
	}

	public static boolean holding() {
		var player = class_310.method_1551().field_1724;
		if (player == null) return false;
		try {
			var set = SkillSet.of(HyperionSkill.INSTANCE);
			return set != null
					&& SkillHolder.holds(player, set)
					&& ClientSkills.selected(set) == HyperionSkill.INSTANCE;
		} catch (LinkageError | RuntimeException error) {
			return false; // skill services unavailable
		}
	}

	public static boolean showing() {
		var level = class_310.method_1551().field_1687;
		return level != null
				&& level.method_27983() == class_1937.field_25179
				&& !level.method_8419()
				&& holding()
				&& HyperionFx.ACTIVE.isEmpty()
				&& !HyperionFilm.filming();
	}

	public static float strength(float partialTick) {
		var level = class_310.method_1551().field_1687;
		if (level == null) return 0;
		// The level's weather factor dims both curves.
		var visible = 1 - level.method_8430(partialTick);
		return visible * (HyperionStars.day(level.method_8532()) ? day(partialTick) : night(partialTick));
	}

	private static double sunHeight(float partialTick) {
		var level = class_310.method_1551().field_1687;
		return level == null
				? 0 : HyperionStars.sunDirection((double) level.method_8532() + partialTick).field_1351;
	}

	public static float day(float partialTick) {
		if (class_310.method_1551().field_1687 == null) return 0;
		// Sun height -0.05 gives 0, 0.025 gives 0.5, and 0.10 or more gives 1.
		return (float) Math.max(0, Math.min(1,
				(sunHeight(partialTick) + 0.05) / 0.15));
	}

	public static float night(float partialTick) {
		if (class_310.method_1551().field_1687 == null) return 0;
		// Sun height 0.02 gives 0, -0.09 gives 0.5, and -0.2 or less gives 1.
		return (float) Math.max(0, Math.min(1,
				(0.02 - sunHeight(partialTick)) / 0.22));
	}

	/** The gate showing() evaluates, as words. */
	public static String why() {
		var level = class_310.method_1551().field_1687;
		if (level == null) return "no level";
		if (level.method_27983() != class_1937.field_25179) return "not the overworld";
		if (level.method_8419()) return "raining here";
		if (!holding()) return "SS-22 is not the selected skill in hand";
		if (!HyperionFx.ACTIVE.isEmpty()) return "a strike is running";
		if (HyperionFilm.filming()) return "a film is on screen";
		return "up";
	}

	/** Direction of a star at the current world time. */
	public static class_243 direction(int star) {
		var level = class_310.method_1551().field_1687;
		return HyperionStars.direction(star, level == null ? 0.0 : level.method_8532());
	}

	/** Clears the lock. */
	public static void forget() {
		// lockedAt is left as is; lockLeft returns 0 anyway once locked is negative.
		locked = -1;
	}
}
