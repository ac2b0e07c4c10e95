/*
 * The strike's sky. update() works out, once a frame, the HyperionLook of the newest strike (null
 * with none) that the sky mixins and HyperionSky read. render() draws a cube around the camera
 * through the sky shader, whose fragments turn the look's uniforms into the space backdrop, its
 * stars and embers, the veil, the falling star's halo and the flash; the cube sits beyond the
 * loaded land and inside the far plane, so the world stage can draw it behind the terrain. paint()
 * does the same into a baked texture as a longitude-latitude map, for shader packs, and under a
 * pack render() draws a sphere sampling that map through HyperionRenderTypes.PACK_SKY. fog() pulls
 * the fog colour toward space, and sunDirection() gives the sun for the star chart.
 */
package dev.ss22.hyperion.client.sky;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ss22.hyperion.HyperionStars;
import dev.ss22.hyperion.client.HyperionFx;
import dev.ss22.hyperion.client.render.HyperionBakedTexture;
import dev.ss22.hyperion.client.render.HyperionRenderTypes;
import dev.ss22.hyperion.client.render.HyperionShaderPacks;
import dev.ss22.hyperion.client.render.HyperionVisuals;

import net.minecraft.class_243;
import net.minecraft.class_284;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_638;

import org.joml.Matrix4f;

/**
 * The sky during a strike: its look, its drawing and its fog.
 */
public final class HyperionSkyProgram {
	/** The fog's colour in full space, and the embers' tint. */
	private static final float[] SPACE = {0.01f, 0.012f, 0.03f};
	private static final float[] EMBER = {1.0f, 0.42f, 0.12f};
	/** The painted sky's texture id, the map that paint() fills under a shader pack. */
	public static final class_2960 SKY = new class_2960("shooting_star_ss22", "sky/hyperion_sky");
	private static final HyperionBakedTexture BAKED = new HyperionBakedTexture(SKY, 512, 256);
	/** The quads of the shader-pack sphere around, and from pole to pole. */
	private static final int LONGITUDES = 32;
	private static final int LATITUDES = 16;
	private static final class_287 BUILDER = new class_287(1024);
	private static class_5944 shader;
	/** This frame's look, or null with no strike. */
	private static HyperionLook look;

	private HyperionSkyProgram() {
	}

	public static void setShader(class_5944 program) {
		shader = program;
	}

	/** Works out this frame's look from the newest strike, seen from the player's eye. */
	public static void update(float tickDelta) {
		HyperionFx fx = HyperionFx.top();
		var player = class_310.method_1551().field_1724;
		look = fx == null ? null : new HyperionVisuals(fx, tickDelta, player == null ? null : player.method_33571()).look();
	}

	public static HyperionLook look() {
		return look;
	}

	/** How far the sky has turned toward space, 0 with no strike. */
	public static float space(float tickDelta) {
		HyperionFx fx = HyperionFx.top();
		return fx == null ? 0f : HyperionVisuals.space(fx.collapse(), fx.clock(tickDelta));
	}

	/**
	 * Draws the sky cube through the sky shader, with matrices' pose on the model-view stack; under a
	 * shader pack, a sphere from the map paint() filled, through HyperionRenderTypes.PACK_SKY.
	 */
	public static void render(class_4587 matrices, Matrix4f projection, float tickDelta, class_4184 camera) {
		HyperionLook now = look;
		class_5944 program = shader;
		if (program == null || now == null || !now.visible()) return;
		boolean pack = HyperionShaderPacks.active();
		// Beyond the land the client draws (its view distance in blocks), inside the far plane.
		float side = Math.max(64f, class_310.method_1551().field_1773.method_32796() * 1.2f);
		if (pack) {
			sphere(side);
		} else {
			uniforms(program, now, 0f);
			cube(side);
		}
		class_4587 modelView = RenderSystem.getModelViewStack();
		modelView.method_22903();
		modelView.method_34425(matrices.method_23760().method_23761());
		RenderSystem.applyModelViewMatrix();
		if (pack) {
			HyperionRenderTypes.PACK_SKY.method_23012(BUILDER, RenderSystem.getVertexSorting());
		} else {
			begin(program);
			RenderSystem.enableDepthTest();
			class_286.method_43433(BUILDER.method_1326());
			end();
		}
		modelView.method_22909();
		RenderSystem.applyModelViewMatrix();
	}

	/** The cube around the camera, positions only: the sky shader works from the direction. */
	private static void cube(float side) {
		BUILDER.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
		for (int axis = 0; axis < 3; axis++) {
			for (float sign = -1f; sign <= 1f; sign += 2f) {
				// One face: the corners of the square at sign * side across this axis.
				for (int corner = 0; corner < 4; corner++) {
					float a = (corner == 1 || corner == 2 ? 1f : -1f) * side;
					float b = (corner >= 2 ? 1f : -1f) * side;
					float c = sign * side;
					if (axis == 0) BUILDER.method_22912(c, a, b).method_1344();
					else if (axis == 1) BUILDER.method_22912(a, c, b).method_1344();
					else BUILDER.method_22912(a, b, c).method_1344();
				}
			}
		}
	}

	/**
	 * The sphere around the camera in quads of LONGITUDES by LATITUDES, each vertex sampling the
	 * painted map at its own direction, laid out as paint() lays it: u runs the longitude from -180
	 * degrees, v the latitude from the south pole (a render target's rows run bottom up).
	 */
	private static void sphere(float side) {
		BUILDER.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
		for (int i = 0; i < LONGITUDES; i++) {
			for (int j = 0; j < LATITUDES; j++) {
				for (int corner = 0; corner < 4; corner++) {
					float u = (i + (corner == 1 || corner == 2 ? 1 : 0)) / (float) LONGITUDES;
					float v = (j + (corner >= 2 ? 1 : 0)) / (float) LATITUDES;
					// As the sky shader bakes it: lon = (2u - 1) * pi, lat = (2v - 1) * pi / 2.
					double lon = (2.0 * u - 1.0) * Math.PI;
					double lat = (v - 0.5) * Math.PI;
					BUILDER.method_22912(Math.cos(lat) * Math.sin(lon) * side, Math.sin(lat) * side,
							Math.cos(lat) * Math.cos(lon) * side).method_22913(u, v).method_22915(1f, 1f, 1f, 1f)
							.method_1344();
				}
			}
		}
	}

	/** Shader-pack path: paints the sky as a longitude-latitude map into its baked texture. */
	public static void paint(float tickDelta) {
		HyperionLook now = look;
		class_5944 program = shader;
		if (program == null || now == null) return;
		uniforms(program, now, 1f);
		BAKED.begin(true);
		try {
			begin(program);
			RenderSystem.disableDepthTest();
			// Straight in clip space (the shader skips the matrices when baking): x runs the
			// longitude, y the latitude.
			BUILDER.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
			BUILDER.method_22912(-1.0, -1.0, 0.0).method_1344();
			BUILDER.method_22912(1.0, -1.0, 0.0).method_1344();
			BUILDER.method_22912(1.0, 1.0, 0.0).method_1344();
			BUILDER.method_22912(-1.0, 1.0, 0.0).method_1344();
			class_286.method_43433(BUILDER.method_1326());
		} finally {
			end();
			RenderSystem.enableDepthTest();
			BAKED.end();
		}
	}

	/** Pulls the fog toward space by the look's cover, warmed by embers near the strike and by the flash. */
	public static void fog(float[] rgb, class_4184 camera) {
		HyperionLook now = look;
		HyperionFx fx = HyperionFx.top();
		if (now == null || fx == null) return;
		class_243 eye = camera.method_19326();
		class_243 target = fx.target();
		// Embers show within 9 blast radii of the target, as the camera shake does.
		double far = Math.hypot(eye.field_1352 - target.field_1352, eye.field_1350 - target.field_1350) / (fx.radius() * 9.0);
		float ember = now.embers() * 0.35f * (1f - HyperionVisuals.smooth(far));
		float cover = now.cover();
		for (int i = 0; i < 3; i++) {
			float c = rgb[i] + (SPACE[i] - rgb[i]) * cover + EMBER[i] * ember;
			rgb[i] = Math.min(1f, c + (1f - c) * now.flash() * 0.8f);
		}
	}

	/** The sun's direction at this frame's world time. */
	public static class_243 sunDirection(float partialTick) {
		class_638 world = class_310.method_1551().field_1687;
		return HyperionStars.sunDirection(world == null ? 0.0 : world.method_8532() + (double) partialTick);
	}

	private static void begin(class_5944 program) {
		RenderSystem.setShader(() -> program);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.depthMask(false);
		RenderSystem.disableCull();
	}

	private static void end() {
		RenderSystem.enableCull();
		RenderSystem.depthMask(true);
		RenderSystem.disableBlend();
	}

	/** The look's values as the sky shader's uniforms; bake 1 paints the map instead of the cube. */
	private static void uniforms(class_5944 program, HyperionLook now, float bake) {
		put(program, "Night", now.night());
		put(program, "Stars", now.stars());
		put(program, "Embers", now.embers());
		put(program, "Veil", now.veil());
		put(program, "Halo", now.halo());
		put(program, "Flash", now.flash());
		put(program, "StarDir", now.starDir());
		put(program, "StarGlow", now.starGlow());
		put(program, "StarHeat", now.starHeat());
		put(program, "TailDir", now.tailDir());
		put(program, "Seed", now.seed());
		put(program, "TimeShift", now.timeShift());
		put(program, "Bake", bake);
	}

	private static void put(class_5944 program, String name, float value) {
		class_284 uniform = program.method_34582(name);
		if (uniform != null) uniform.method_1251(value);
	}

	private static void put(class_5944 program, String name, class_243 value) {
		class_284 uniform = program.method_34582(name);
		if (uniform != null) uniform.method_1249((float) value.field_1352, (float) value.field_1351, (float) value.field_1350);
	}
}
