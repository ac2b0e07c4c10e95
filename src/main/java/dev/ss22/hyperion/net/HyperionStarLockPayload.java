/*
 * Sends a star index and that star's custom id as a varint followed by a string capped at sixteen
 * characters, with read mirroring write.
 */
package dev.ss22.hyperion.net;

import cyou.rimuru.rimulib.net.RimuPacket;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Star lock message: a star index and that star's custom id (empty for a catalogue star).
 *
 * @param star the star index
 * @param id   that star's custom id; written as empty when {@code null}
 */
public record HyperionStarLockPayload(int star, String id) {
	/** Payload id {@code shooting_star_ss22:star_lock}. */
	public static final RimuPacket<HyperionStarLockPayload> PACKET = RimuPacket.of(
			new class_2960("shooting_star_ss22", "star_lock"),
			HyperionStarLockPayload.class,
			HyperionStarLockPayload::write, HyperionStarLockPayload::read);

	private void write(class_2540 buf) {
		buf.method_10804(star);
		// A null id is sent as empty, so the receiver gets an empty string rather than null.
		buf.method_10788(id == null ? "" : id, 16);
	}

	private static HyperionStarLockPayload read(class_2540 buf) {
		// The same limit of sixteen applies on read.
		return new HyperionStarLockPayload(buf.method_10816(), buf.method_10800(16));
	}
}
