/*
 * Hands the frame's partial tick to HyperionClient.frameStart at the head of the frame method,
 * before anything else in that method runs.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.HyperionClient;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stamps each frame's partial tick for the sky renderer at the start of the
 * frame.
 *
 * @see HyperionClient
 */
@Mixin(class_757.class)
public abstract class HyperionFrameMixin {
	@Inject(method = "method_3192", at = @At("HEAD"))
	private void ss22$frameStart(float tickDelta, long time, boolean tick, CallbackInfo ci) {
		// Only tickDelta is forwarded; the time and tick arguments are ignored.
		HyperionClient.frameStart(tickDelta);
	}
}
