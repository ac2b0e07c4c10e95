/*
 * Wraps a CustomStarPayload under its own packet id and sends it through the shared writeSheet and
 * readSheet, so both messages carry identical bytes after their ids.
 */
package dev.ss22.hyperion.net;

import cyou.rimuru.rimulib.net.RimuPacket;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Sync message wrapping a {@link CustomStarPayload} custom-star sheet; it is
 * written and read with the same sheet layout.
 *
 * @see CustomStarPayload
 */
public final class CustomStarSyncPayload {
	public static final RimuPacket<CustomStarSyncPayload> PACKET = RimuPacket.of(
			new class_2960("shooting_star_ss22", "custom_star_sync"),
			CustomStarSyncPayload.class,
			CustomStarSyncPayload::write, CustomStarSyncPayload::read);

	private final CustomStarPayload config;

	public CustomStarSyncPayload(CustomStarPayload config) {
		// A null config becomes an empty sheet, so write never meets a null.
		this.config = config == null ? CustomStarPayload.of(null) : config;
	}

	public CustomStarPayload config() {
		return config;
	}

	private void write(class_2540 buf) {
		CustomStarPayload.writeSheet(buf, config.stars());
	}

	private static CustomStarSyncPayload read(class_2540 buf) {
		// The entries come back already normalised by readSheet.
		return new CustomStarSyncPayload(
				CustomStarPayload.of(CustomStarPayload.readSheet(buf)));
	}
}
