/*
 * Right after the particles of the world render (which follow the translucent pass in both the
 * Fabulous and the plain branch, and come before the game pushes the camera's pose onto the
 * model-view stack for the clouds and the weather), hands the camera-relative pose, the
 * projection, the partial tick and the camera to HyperionClient.renderWorld, which draws the
 * strike, its light and the night stars.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.HyperionClient;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the HYPERION world stage after the translucent pass and the particles,
 * while the model-view stack is still bare, so the pose is applied once.
 *
 * <p>
 * {@code require = 0}: a missing or remapped target must never crash the
 * launch; the strike is then not drawn.
 *
 * @see HyperionClient
 */
@Mixin(class_761.class)
public abstract class HyperionWorldMixin {
	/** After the particles, once per frame in either branch. */
	@Inject(method = "method_22710", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
			target = "Lnet/minecraft/class_702;method_3049(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597$class_4598;Lnet/minecraft/class_765;Lnet/minecraft/class_4184;F)V"),
			require = 0)
	private void ss22$world(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline,
			class_4184 camera, class_757 gameRenderer, class_765 lightmap, Matrix4f projection, CallbackInfo ci) {
		// The pose carries only the camera's rotation, so it is camera-relative as renderWorld
		// expects; the model-view stack does not hold it yet here, so it is applied once.
		HyperionClient.renderWorld(matrices, projection, tickDelta, camera);
	}
}
