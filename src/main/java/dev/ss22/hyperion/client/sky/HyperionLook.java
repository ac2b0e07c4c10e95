/*
 * Holds one snapshot of the sky look as record components and derives two values from it: cover,
 * which merges night and veil into one amount, and visible, which is true once any drawn layer
 * passes 0.002.
 */
package dev.ss22.hyperion.client.sky;

import net.minecraft.class_243;

/**
 * The current look of the sky: how much night, stars and embers the sky shows,
 * how strongly it veils the star, and the star's direction, glow and heat.
 *
 * <p>
 * It is a plain data container with no render state of its own.
 */
public record HyperionLook(
		float night,
		float stars,
		float embers,
		float veil,
		float halo,
		float flash,
		class_243 starDir,
		float starGlow,
		float starHeat,
		class_243 tailDir,
		float darkLand,
		float seed,
		float timeShift) {
	/**
	 * How strongly the sky is hidden ({@code 0} clear -> {@code 1} fully covered),
	 * combining the night backdrop with three quarters of the veil.
	 */
	public float cover() {
		// Example: night 0.5 and veil 0.4 give 1 - 0.5 * 0.7 = 0.65; with night 0 the veil alone
		// reaches at most 0.75.
		return 1f - (1f - night) * (1f - veil * 0.75f);
	}

	/**
	 * {@code true} while any layer of the look is strong enough to be drawn.
	 */
	public boolean visible() {
		return cover() > 0.002f || stars > 0.002f || embers > 0.002f || halo > 0.002f || flash > 0.002f
				|| starGlow > 0.002f;
	}

}
