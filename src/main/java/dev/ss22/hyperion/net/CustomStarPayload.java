/*
 * Carries a list of custom stars between sides and defines the sheet layout that
 * CustomStarSyncPayload also uses. The constructor keeps an unmodifiable copy of the list.
 * writeSheet emits at most sixteen entries, and readSheet rebuilds and normalises them. sheet()
 * gives the renderer normalised copies of the first eight non-null entries.
 */
package dev.ss22.hyperion.net;

import cyou.rimuru.rimulib.net.RimuPacket;

import dev.ss22.hyperion.CustomStar;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * The sheet of configured custom stars (up to 16).
 *
 * <p>
 * Wire: a varint count, then per star the order-stable layout written in
 * {@link #writeSheet}. Ids and names are capped at sixteen characters.
 */
public final class CustomStarPayload {
	/** Payload id {@code shooting_star_ss22:custom_star}. */
	public static final RimuPacket<CustomStarPayload> PACKET = RimuPacket.of(
			new class_2960("shooting_star_ss22", "custom_star"),
			CustomStarPayload.class,
			CustomStarPayload::write, CustomStarPayload::read);

	/** Most stars sent on the wire. */
	private static final int WIRE_MAX = 16;
	private final List<CustomStar> stars;

	public CustomStarPayload(List<CustomStar> stars) {
		// A null list becomes empty; otherwise List.copyOf takes an unmodifiable snapshot, so
		// later changes to the caller's list do not reach this payload.
		this.stars = stars == null ? List.of() : List.copyOf(stars);
	}

	public static CustomStarPayload of(List<CustomStar> stars) {
		return new CustomStarPayload(stars);
	}

	/** The raw configured stars (at most {@value WIRE_MAX}), in declaration
	 * order. */
	public List<CustomStar> stars() {
		return stars;
	}

	/** The first eight stars, normalised, for the renderer. */
	public List<CustomStar> sheet() {
		List<CustomStar> sheet = new ArrayList<>(Math.min(stars.size(), 8));
		for (CustomStar star : stars) {
			// Once eight entries are held, later entries are skipped; each kept entry is replaced
			// by what normalise returns.
			if (star != null && sheet.size() < 8) {
				sheet.add(star.normalise());
			}
		}
		return sheet;
	}

	private void write(class_2540 buf) {
		writeSheet(buf, stars);
	}

	private static CustomStarPayload read(class_2540 buf) {
		return new CustomStarPayload(readSheet(buf));
	}

	static void writeSheet(class_2540 buf, List<CustomStar> stars) {
		// The count is clamped to sixteen to match what the loop writes; a list of 20 sends a
		// count of 16 and its first 16 entries.
		buf.method_10804(Math.min(stars.size(), WIRE_MAX));
		for (int i = 0; i < stars.size() && i < WIRE_MAX; i++) {
			CustomStar cs = stars.get(i);
			// Each string is written with a limit of sixteen; readSheet must use the same limit
			// and the same field order, or every later field shifts.
			buf.method_10788(cs.id(), 16);
			buf.method_10788(cs.name(), 16);
			buf.writeByte(cs.clazz());
			buf.writeFloat(cs.suns());
			// Example: a radius of 1.237 blocks is sent as 124 and read back as 1.24, so any
			// precision below a hundredth is lost.
			buf.method_10804(Math.round(cs.radius() * 100f)); // blocks -> hundredths
			buf.writeByte(cs.nebula());
			buf.writeByte(cs.hole());
			buf.writeDouble(cs.distance());
			// Direction components are narrowed from double to float on the wire.
			buf.writeFloat((float) cs.direction().field_1352);
			buf.writeFloat((float) cs.direction().field_1351);
			buf.writeFloat((float) cs.direction().field_1350);
			buf.writeBoolean(cs.on());
		}
	}

	static List<CustomStar> readSheet(class_2540 buf) {
		// The received count is clamped to sixteen as well, so a larger count reads only sixteen
		// entries and leaves any further bytes unread.
		int count = Math.min(buf.method_10816(), WIRE_MAX);
		List<CustomStar> out = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			String id = buf.method_10800(16);
			String name = buf.method_10800(16);
			byte clazz = buf.readByte();
			float suns = buf.readFloat();
			float radius = buf.method_10816() / 100f;
			byte nebula = buf.readByte();
			byte hole = buf.readByte();
			double distance = buf.readDouble();
			float dirX = buf.readFloat();
			float dirY = buf.readFloat();
			float dirZ = buf.readFloat();
			boolean on = buf.readBoolean();
			CustomStar star = new CustomStar()
					.id(id).name(name)
					.clazz(clazz).suns(suns).radius(radius)
					.nebula(nebula).hole(hole)
					.distance(distance)
					.on(on);
			// The direction is applied through aim rather than the builder chain, and each read
			// star is normalised before it is stored, whereas stars() on the sending side holds
			// them as given.
			star.aim(new class_243(dirX, dirY, dirZ));
			out.add(star.normalise());
		}
		return out;
	}
}
