/*
 * Calls HyperionStarHud.render with the HUD graphics and partial tick once the HUD method
 * finishes, so the star chart is drawn after everything that method drew.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.HyperionStarHud;

import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the star chart overlay at the end of the in-game HUD pass.
 * {@code require = 0}: a missed injection must never take the game down.
 *
 * @see HyperionStarHud
 */
@Mixin(class_329.class)
public abstract class HyperionGuiMixin {
	@Inject(method = "method_1753", at = @At("TAIL"), require = 0)
	private void ss22$hud(class_332 graphics, float tickDelta, CallbackInfo ci) {
		// Nothing is cancelled, and the vanilla HUD output stays as drawn.
		HyperionStarHud.render(graphics, tickDelta);
	}
}
