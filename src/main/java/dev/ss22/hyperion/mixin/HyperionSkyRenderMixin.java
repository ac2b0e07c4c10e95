/*
 * At the end of the vanilla sky render, forwards the pose stack, projection matrix, partial tick
 * and camera to HyperionClient.renderSky, so the HYPERION layer is drawn over the finished sky.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.HyperionClient;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the HYPERION sky layer after the vanilla sky has been rendered.
 *
 * @see HyperionClient
 */
@Mixin(class_761.class)
public abstract class HyperionSkyRenderMixin {
	/** At the end of the sky render, over the sky. */
	@Inject(method = "method_3257", at = @At("TAIL"))
	private void ss22$dome(class_4587 stack, Matrix4f projection, float tickDelta, class_4184 camera,
			boolean thick, Runnable fog, CallbackInfo ci) {
		// The thick flag and the fog callback are not passed on; renderSky receives only the
		// matrices, the tick and the camera.
		HyperionClient.renderSky(stack, projection, tickDelta, camera);
	}

}
