/*
 * After each camera update, asks HyperionCamera for a shake offset from the value of method_19326
 * and the frame's partial tick, then sets the rotation again with that offset added.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.HyperionCamera;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the shake offsets from {@link HyperionCamera} to the camera's rotation
 * after each camera update.
 *
 * @see HyperionCamera
 */
@Mixin(class_4184.class)
public abstract class HyperionCameraMixin {
	@Shadow
	protected abstract void method_19325(float yaw, float pitch);

	@Inject(method = "method_19321", at = @At("TAIL"))
	private void ss22$shake(class_1922 area, class_1297 focus, boolean active, boolean mirrored,
			float delta, CallbackInfo ci) {
		class_4184 self = (class_4184) (Object) this;
		float[] shake = HyperionCamera.shake(self.method_19326(), delta);
		// A null result means no shake this frame, and the rotation set by the update stays as it
		// is.
		if (shake == null) {
			return;
		}
		// Index 0 is added to the yaw read from method_19330 and index 1 to the pitch from
		// method_19329; running at TAIL puts the offset on top of the rotation the update has just
		// set, so the update cannot overwrite it.
		this.method_19325(self.method_19330() + shake[0], self.method_19329() + shake[1]);
	}
}
