/*
 * Cancels the rain and snow pass at its start whenever HyperionSkyProgram.space, taken at the
 * frame's partial tick, exceeds 0.25; at or below that, vanilla weather draws normally.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.sky.HyperionSkyProgram;

import net.minecraft.class_761;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses vanilla rain/snow while the space factor of the HYPERION sky is
 * above 0.25.
 *
 * <p>
 * {@code require = 0}: remap drift or another renderer mixin must never abort
 * the client at launch; weather then keeps drawing.
 */
@Mixin(class_761.class)
public abstract class HyperionWeatherMixin {
	@Inject(method = "method_22714", at = @At("HEAD"), cancellable = true, require = 0)
	private void ss22$noWeatherInSpace(class_765 lightmap, float tickDelta,
			double cameraX, double cameraY, double cameraZ, CallbackInfo ci) {
		// The lightmap and camera coordinates are not consulted; only the space factor decides, so
		// weather stops at every position at once.
		if (HyperionSkyProgram.space(tickDelta) > 0.25f) {
			ci.cancel();
		}
	}
}
