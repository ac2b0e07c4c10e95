/*
 * Hooks the return of the fog-colour computation, hands the three shadowed static fields to
 * HyperionSkyProgram.fog together with the camera, and writes back whatever it changed.
 */
package dev.ss22.hyperion.mixin;

import dev.ss22.hyperion.client.sky.HyperionSkyProgram;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link HyperionSkyProgram#fog} adjust the fog colour after the vanilla
 * colour has been computed.
 *
 * @see HyperionSkyProgram
 */
@Mixin(class_758.class)
public abstract class HyperionFogMixin {
	@Shadow
	private static float field_4034;
	@Shadow
	private static float field_4033;
	@Shadow
	private static float field_4032;

	@Inject(method = "method_3210", at = @At("RETURN"))
	private static void ss22$fogColor(class_4184 camera, float tickDelta,
			class_638 world, int viewDistance,
			float skyDarkness, CallbackInfo ci) {
		// The fields are copied into one array so fog can change them in place; the array order
		// must match the order they are written back in below.
		float[] rgb = { field_4034, field_4033, field_4032 };
		HyperionSkyProgram.fog(rgb, camera);
		// Writing back at RETURN means the adjusted values replace the ones the method has just
		// stored, for anything that reads these fields afterwards.
		field_4034 = rgb[0];
		field_4033 = rgb[1];
		field_4032 = rgb[2];
	}
}
