/*
 * Intercepts two world getters at return: the sky-darkness float and the cloud-colour vector each
 * pass through a HyperionSky function, and the result is swapped in only if that function gave
 * back something different.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.HyperionSky;

import net.minecraft.class_243;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the world's sky darkness and cloud colour through
 * {@link HyperionSky#skyDarken} and {@link HyperionSky#cloudColor}, replacing
 * the returned value only when it changes. {@code require = 0}: a missing or
 * remapped injection leaves the vanilla values, never a crash.
 *
 * @see HyperionSky
 */
@Mixin(class_638.class)
public abstract class HyperionSkyMixin {
	/** Darkens the sky brightness. */
	@Inject(method = "method_23783", at = @At("RETURN"), cancellable = true, require = 0)
	private void ss22$darkenLand(float tickDelta, CallbackInfoReturnable<Float> cir) {
		float vanilla = cir.getReturnValueF();
		float v = HyperionSky.skyDarken(vanilla);
		// Compares by numeric value: when skyDarken returns the same number, setReturnValue is
		// never called.
		if (v != vanilla) {
			cir.setReturnValue(v);
		}
	}

	/** Darkens the cloud colour. */
	@Inject(method = "method_23785", at = @At("RETURN"), cancellable = true, require = 0)
	private void ss22$darkenClouds(float tickDelta, CallbackInfoReturnable<class_243> cir) {
		class_243 vanilla = cir.getReturnValue();
		class_243 v = HyperionSky.cloudColor(vanilla);
		// This compares references, not vector contents: a new vector with equal components still
		// replaces the return value, and only handing back the same object keeps the vanilla one.
		if (v != vanilla) {
			cir.setReturnValue(v);
		}
	}
}
