/*
 * Cancels the cloud pass at its start whenever HyperionSky reports a cover above 0.55, so no
 * clouds are drawn over a mostly hidden sky; below that, the vanilla cloud pass runs untouched.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.HyperionSky;

import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the cloud render while the HYPERION sky covers most of the sky.
 *
 * <p>
 * <b>{@code require = 0}:</b> optional. A missing or remapped member must skip,
 * never crash the launch; the clouds then keep drawing.
 *
 * @see HyperionSky
 */
@Mixin(class_761.class)
public abstract class HyperionCloudMixin {
	/** Cancels the clouds while the sky cover is above 0.55. */
	@Inject(method = "method_3259", at = @At("HEAD"), cancellable = true, require = 0)
	private void ss22$hideClouds(class_4587 stack, Matrix4f projection, float tick,
			double camX, double camY, double camZ, CallbackInfo ci) {
		// The comparison is strict, so a cover of exactly 0.55 still draws clouds; cancelling at
		// HEAD skips the whole method body.
		if (HyperionSky.cover() > 0.55f) {
			ci.cancel();
		}
	}
}
