/*
 * Draws the star chart overlay once per frame while the chart is shown. render projects every star
 * of the current day or night set onto the screen and records its position, edge fade and nearness
 * to the view. It then moves clashing labels down in fixed steps, placing the focused star first.
 * Last, it draws the leaders, labels, reticle and detail card. The card's reveal eases across
 * frames through static hover state and a wall-clock frame delta, so render is expected once per
 * frame; hiding the chart resets that state.
 */
package dev.ss22.hyperion.client;

import cyou.rimuru.rimulib.client.api.UiApi;

import dev.ss22.hyperion.HyperionStars;
import dev.ss22.hyperion.client.sky.HyperionSkyProgram;

import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The star chart overlay: a tracked name label under every visible star,
 * reticle brackets around the star under the view, a detail card for that
 * star with its properties and lock timer, and an edge-of-screen fade.
 */
public final class HyperionStarHud {
	/** Label sizing, in label-font units. */
	private static final float NAME_CAP = 2.3f;
	private static final float NAME_EM = NAME_CAP / HyperionType.CAPS;
	private static final float LABEL_EM = 9.5f;
	private static final float TRACK = 0.6f;
	/** Label collision box height, the step a clashing label moves down, and
	 *  how many steps it may take. */
	private static final int NAME_BOX_H = 4;
	private static final int NAME_STEP = 5;
	private static final int NAME_TRIES = 7;
	/** Card text sizes. */
	private static final float HEAD_EM = 10.2f;
	private static final float BODY_EM = 9.2f;
	/** Card drawing scale. */
	private static final float CARD_SCALE = 0.78f;
	private static final int PAD = 10;
	private static final int CARD_H = 80;
	/** Within this many degrees of the view a star counts as centred. */
	private static final double SETTLE_DEGREES = 5.0;
	/**
	 * hoverOf is the star the eased hover value belongs to, hover is the card reveal from 0 to 1,
	 * and lastFrame is the System.nanoTime of the previous call, with 0 meaning there was none.
	 */
	private static int hoverOf = -1;
	private static float hover;
	private static long lastFrame;

	private HyperionStarHud() {}

	public static void render(class_332 graphics, float partialTick) {
		// Resetting while hidden makes the next showing start from a closed card and the default
		// first-frame step.
		if (!HyperionStarsClient.showing()) {
			hover = 0;
			hoverOf = -1;
			lastFrame = 0;
			return;
		}

		var minecraft = class_310.method_1551();
		if (minecraft.field_1724 == null || minecraft.field_1687 == null || minecraft.field_1690.field_1842) {
			return;
		}
		var strength = HyperionStarsClient.strength(partialTick);
		if (strength <= 0.05f) {
			return;
		}

		var day = HyperionStars.day(minecraft.field_1687.method_8532());
		double when = minecraft.field_1687.method_8532() + partialTick;
		var width = graphics.method_51421();
		var height = graphics.method_51443();
		var aspect = width / (float) height;
		var eye = minecraft.field_1724.method_5828(partialTick);
		var sun = HyperionSkyProgram.sunDirection(partialTick);
		var focus = HyperionStars.looking(eye, 9.0, when, day, sun);
		var locked = HyperionStarsClient.locked();
		// Alpha is 255 * min(1, strength * 1.4), so a strength of 0.5 gives 178 and full opacity
		// comes from about 0.714 upward.
		var alpha = (int) (255 * Math.min(1f, strength * 1.4f));

		// The detail card settles rather than snaps.
		if (focus != hoverOf) {
			// Switching to another star restarts the reveal from zero instead of carrying the old
			// card's progress over.
			hoverOf = focus;
			hover = 0f;
		}
		var displayed = focus >= 0 ? 1f : 0f;
		// Exponential approach with factor min(1, dt * 13). At 16 ms the factor is 0.208, so hover
		// goes 0, 0.208, 0.373. A clamped 0.1 s step gives 1.3, capped at 1, which snaps straight
		// to the target.
		hover += (displayed - hover) * Math.min(1f, delta() * 13f);
		// Below 0.004 the fade-out is cut to exact zero so it does not creep on forever.
		if (hover < 0.004f && displayed == 0f) {
			hover = 0f;
		}

		// All arrays are indexed by star; entries for stars that are skipped or off screen keep
		// their defaults and onscreen stays false.
		var count = HyperionStars.ALL.size();
		var sx = new int[count];
		var sy = new int[count];
		var labelY = new int[count];
		var fade = new int[count];
		var paint = new int[count];
		var widths = new float[count];
		var nearness = new float[count];
		var brightness = new float[count];
		var labels = new String[count];
		var onscreen = new boolean[count];
		// Stars within SETTLE_DEGREES of the view.
		var settled = new boolean[count];
		var placed = new boolean[count];

		// Project, settle nearness and fade for every star first.
		float unit = NAME_EM / LABEL_EM; // name size in label-font units
		for (var i = 0; i < count; i++) {
			var star = HyperionStars.ALL.get(i);
			// Only stars whose daytime flag matches the current day are drawn, and daytime stars
			// sit at the sun's direction.
			if (star.daytime() != day) continue;
			var direction = star.daytime() ? sun : HyperionStars.direction(i, when);
			// Night stars with a height of 0.015 or less are skipped.
			if (!star.daytime() && direction.field_1351 <= 0.015) {
				continue;
			}
			var projected = project(direction, eye, aspect);
			if (projected == null) continue;

			sx[i] = Math.round(projected[0] * width);
			sy[i] = Math.round(projected[1] * height);
			// The dot product is clamped to [-1, 1] so rounding cannot make acos return NaN.
			// Nearness then runs linearly: 2 degrees gives 1 - 2/5 = 0.6, and 5 degrees or more
			// gives 0.
			var angle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, direction.method_1026(eye)))));
			nearness[i] = (float) Math.max(0, Math.min(1, 1 - angle / SETTLE_DEGREES));
			settled[i] = angle <= SETTLE_DEGREES;
			brightness[i] = edgeFade(projected[0], projected[1]);
			var isHover = i == focus;
			// The hovered star is white, the locked one wears its own colour,
			// the rest a day or night tint.
			labels[i] = star.name().toUpperCase(Locale.ROOT);
			paint[i] = isHover ? 0xFFFFFF
					: i == locked ? star.colour()
					: day ? 0xFFE6A0 : 0xC3CFE3;
			// Non-hovered labels are drawn at 72% of the edge-faded alpha.
			fade[i] = (int) (alpha * brightness[i] * (isHover ? 1f : 0.72f));
			widths[i] = tracked(graphics, labels[i], unit);
			// Every label starts 9 px below its star; the placement pass may only push it further
			// down.
			labelY[i] = sy[i] + 9;
			onscreen[i] = true;
		}

		// Two-step layout: the focused star secures its preferred slot first,
		// the rest take what is free.
		for (var phase = 0; phase < count; phase++) {
			var i = -1;
			if (phase == 0 && focus >= 0 && focus < count && onscreen[focus]) {
				i = focus;
			} else {
				var pick = phase - (focus >= 0 && focus < count && onscreen[focus] ? 1 : 0);
				var seat = 0;
				for (var j = 0; j < count; j++) {
					if (!onscreen[j] || j == focus) continue;
					if (seat++ == pick) {
						i = j;
						break;
					}
				}
			}
			if (i < 0) continue;
			// Each clash pushes the label NAME_STEP down, at most NAME_TRIES times, so up to 35
			// px. If it still clashes after that, it stays at the last position.
			for (var tries = 0; tries < NAME_TRIES
					&& clash(i, sx, labelY, widths, placed); tries++) {
				labelY[i] += NAME_STEP;
			}
			// Marking the star as placed makes every later label test against this one's final slot.
			placed[i] = true;
		}

		for (var i = 0; i < count; i++) {
			if (!onscreen[i]) continue;
			var x = sx[i];
			var y = sy[i];
			var ink = paint[i];
			{
				// One consistent head: a vertical leader from the star to the
				// label, a single tracked capital line below it.
				// A 1 px leader at 45% of the label fade runs from just under the star to the
				// label's top.
				graphics.method_25294(x, y + 7, x + 1, labelY[i], argb((int) (fade[i] * 0.45f), ink));
				label(graphics, labels[i], x, labelY[i], fade[i], ink);

				if (i == focus) {
					// Bracket around the hovered star; it closes in with proximity
					// and takes the star's colour when locked.
					var tip = reticle(graphics, x, y,
							i == locked ? HyperionStars.ALL.get(i).colour() : 0xFFFFFF,
							alpha, nearness[i], settled[i], i == locked);
					// The card appears only after the reveal passes 0.01 and hangs off the point
					// the reticle returns.
					if (hover > 0.01f) {
						card(graphics, tip[0], tip[1], width, height,
								HyperionStars.ALL.get(i), i == locked, settled[i], alpha, hover);
					}
				}
			}
		}
	}

	/** Overlap test against already-placed labels. */
	private static boolean clash(int i, int[] sx, int[] labelY, float[] widths, boolean[] placed) {
		// Labels clash when their centres are closer than half their summed widths and their
		// NAME_BOX_H boxes overlap vertically. For example, widths 20 and 30 with centres 24 apart
		// give 48 < 50, and tops 10 and 13 overlap because 10 < 17 and 13 < 14.
		for (var j = 0; j < placed.length; j++) {
			if (!placed[j] || j == i) continue;
			if (Math.abs(sx[i] - sx[j]) * 2f >= widths[i] + widths[j]) continue;
			if (labelY[i] < labelY[j] + NAME_BOX_H
					&& labelY[j] < labelY[i] + NAME_BOX_H) {
				return true;
			}
		}
		return false;
	}

	/** One tidy head label: a subtle drop shadow under a tracked capital
	 *  line in the given colour. */
	private static void label(class_332 graphics, String name, int cx, int y, int alpha, int ink) {
		// This is the same em as render's unit, so the width used for centring here matches the
		// collision width.
		var em = NAME_EM / LABEL_EM;
		var top = y + NAME_CAP;
		var x = cx - tracked(graphics, name, em) / 2f;
		for (var i = 0; i < name.length(); i++) {
			var one = name.substring(i, i + 1);
			// Blank characters only advance the pen and draw nothing.
			if (one.isBlank()) {
				x += UiApi.measure(graphics, UiApi.Font.LABEL, one, em);
				x += TRACK;
				continue;
			}
			// The shadow glyph goes down first, offset 0.575 at 55% alpha, so the coloured glyph
			// is painted over it.
			UiApi.text(graphics, UiApi.Font.LABEL, one,
					x + 0.575f, top + 0.575f, 0, em, argb((int) (alpha * 0.55f), 0x000000));
			UiApi.text(graphics, UiApi.Font.LABEL, one, x, top, 0, em, argb(alpha, ink));
			x += UiApi.measure(graphics, UiApi.Font.LABEL, one, em) + TRACK;
		}
	}

	private static float tracked(class_332 graphics, String text, float em) {
		// The result is the single-glyph widths plus TRACK between each pair, so "AB" measures
		// w(A) + w(B) + 0.6 and an empty string measures 0.
		var width = Math.max(0, text.length() - 1) * TRACK;
		for (var i = 0; i < text.length(); i++) {
			width += UiApi.measure(graphics, UiApi.Font.LABEL, text.substring(i, i + 1), em);
		}
		return width;
	}

	/** One plain label line, the label font scaled to the requested em size. */
	private static void text(class_332 graphics, String text, float x, float y, float em, int colour) {
		// The em is converted to a font scale by dividing by LABEL_EM, and the baseline is lowered
		// by 0.7 em.
		UiApi.text(graphics, UiApi.Font.LABEL, text, x, y + em * HyperionType.CAPS, 0f, em / LABEL_EM, colour);
	}

	/** Same font, same scaling as {@link #text}. */
	private static float textWidth(class_332 graphics, String text, float em) {
		return UiApi.measure(graphics, UiApi.Font.LABEL, text,
				em / LABEL_EM);
	}

	/** Corner brackets around the hovered star that close in as the view
	 *  nears it, with side ticks when close and an underline when locked.
	 *  Returns the point the detail card's leader starts from. */
	private static int[] reticle(class_332 graphics, int cx, int cy, int ink, int alpha,
			float proximity, boolean strengthen, boolean latched) {
		// A locked star keeps at least 0.85 activity even when the view is away from it.
		var active = Math.max(proximity, latched ? 0.85f : 0f);
		// The bracket closes in as the star is acquired.
		var gap = 6
				+ Math.round(3f * (1f - proximity));
		var arm = 3;
		// Emphasis runs from 0.5 to 1. Outside the settle cone the active part is scaled by 0.55,
		// so full activity gives 0.775.
		var emphasis = 0.5f + 0.5f * active * (strengthen ? 1f : 0.55f);
		var shade = (int) (alpha * emphasis);
		var argb = argb(shade, ink);

		// The four corners each get a 3 px horizontal arm and a 3 px vertical arm meeting at the
		// corner.
		for (var sign = -1; sign <= 1; sign += 2) {
			for (var flip = -1; flip <= 1; flip += 2) {
				var x0 = sign < 0 ? cx - gap : cx + gap - arm;
				var y0 = flip < 0 ? cy - gap : cy + gap - 1;
				graphics.method_25294(x0, y0, x0 + arm, y0 + 1, argb);
				var vx = sign < 0 ? cx - gap : cx + gap - 1;
				var vy = flip < 0 ? cy - gap : cy + gap - arm;
				graphics.method_25294(vx, vy, vx + 1, vy + arm, argb);
			}
		}

		// Side ticks appear once the view is close to the star.
		var bloom = Math.max(0f, (proximity - 0.62f) / 0.38f);
		if (bloom > 0.01f) {
			var bright = (int) (shade * bloom * 0.9f);
			var out = gap + 3;
			graphics.method_25294(cx - out - 2, cy,
					cx - out, cy + 1, argb(bright, ink));
			graphics.method_25294(cx + out, cy,
					cx + out + 2, cy + 1, argb(bright, ink));
		}

		if (latched) {
			// Underline marks a locked star.
			graphics.method_25294(cx - 3, cy + gap + 3,
					cx + 3 + 1,
					cy + gap + 3 + 1,
					argb((int) (alpha * 0.85f), ink));
		}
		return new int[] { cx + gap, cy }; // where the card's leader starts
	}

	/** The detail card beside the hovered star: name, spectrum, three
	 *  property rows, a hint line, and a countdown bar while locked. */
	private static void card(class_332 graphics, int x, int y, int width, int height, HyperionStars.Star star,
			boolean locked, boolean settled, int alpha, float reveal) {
		var name = star.name().toUpperCase(Locale.ROOT);
		var spectrum = star.spectrum();
		String[][] rows = { { "DISTANCE", star.distance() }, { "RADIUS", star.size() },
				{ "BLAST", Math.round(star.radius()) + " block radius" } };
		var hint = locked ? "LOCKED  \u00b7  CLICK THE GROUND" : settled ? "RIGHT-CLICK TO LOCK" : "CENTRE ON THE STAR";
		var keyWidth = 0f;
		var valueWidth = 0f;
		for (var row : rows) {
			keyWidth = Math.max(keyWidth, textWidth(graphics, row[0], BODY_EM));
			valueWidth = Math.max(valueWidth, textWidth(graphics, row[1], BODY_EM));
		}
		// The card is sized for the longest hint, so it does not change width on lock.
		var hintWidth = textWidth(graphics, "LOCKED  \u00b7  CLICK THE GROUND", BODY_EM);
		var cardW = Math.round(Math.max(
				Math.max(textWidth(graphics, name, HEAD_EM) + 4f, textWidth(graphics, spectrum, BODY_EM)),
				Math.max(keyWidth + 14f + valueWidth, hintWidth)));
		// cardW and CARD_H are in unscaled card units; shownW and shownH are the on-screen size
		// after CARD_SCALE.
		cardW += PAD * 2;
		var shownW = Math.round(cardW * CARD_SCALE);
		var shownH = Math.round(CARD_H * CARD_SCALE);
		// Open to the right of the star when it fits, otherwise to the left.
		var right = x + 16 + shownW <= width - 6;
		// The card is clamped to stay 6 px inside the screen. For example, x 300, shownW 100 and
		// width 427 give 416 <= 421, so it opens right with left = 316.
		var left = Math.max(6, Math.min(width - shownW - 6, right ? x + 16 : x - 16 - shownW));
		// The card is centred on y and starts 4 px low at reveal 0, sliding up as reveal reaches
		// 1.
		var top = Math.max(6, Math.min(height - shownH - 6, Math.round(y - shownH / 2f + (1f - reveal) * 4f)));
		var shade = (int) (alpha * reveal);
		// The horizontal leader spans the space between the star side and the card's near edge.
		var leadFrom = right ? x + 2 : left + shownW + 2;
		var leadTo = right ? left - 3 : x - 2;
		graphics.method_25294(leadFrom, Math.max(6, Math.min(height - 1, y)), leadTo,
				Math.max(7, Math.min(height, y + 1)), argb((int) (shade * 0.45f), 0x6E86A4));

		// Push, translate and scale put everything up to the matching pop in scaled card units
		// from the card's corner.
		graphics.method_51448().method_22903();
		graphics.method_51448().method_46416(left, top, 0f);
		graphics.method_51448().method_22905(CARD_SCALE, CARD_SCALE, 1f);
		graphics.method_25296(0, 0, cardW, CARD_H,
				argb((int) (shade * 0.82f), 0x0B1220), argb((int) (shade * 0.58f), 0x05080F));
		graphics.method_25294(0, 0, 2, CARD_H, argb((int) (shade * 0.95f), star.colour()));
		frame(graphics, 0, 0, cardW, CARD_H, argb((int) (shade * 0.55f), 0x2B3A4E));
		text(graphics, name, 12f, 8f, HEAD_EM, argb(shade, star.colour()));
		text(graphics, spectrum, 12f, 19f, BODY_EM, argb((int) (shade * 0.72f), 0x93A6BC));
		graphics.method_25294(PAD, 28, cardW - PAD, 29, argb((int) (shade * 0.45f), 0x33445C));
		for (var i = 0; i < rows.length; i++) {
			// The rows sit at 34, 43 and 52, between separators at 28 and 61. The hint is at 65
			// and the bar at 75 to 77, all inside CARD_H 80.
			var rowY = 34 + i * 9;
			text(graphics, rows[i][0], 12f, rowY, BODY_EM, argb((int) (shade * 0.6f), 0x7E90A8));
			// Values are right-aligned against the inner padding.
			text(graphics, rows[i][1], cardW - PAD - 2 - textWidth(graphics, rows[i][1], BODY_EM), rowY, BODY_EM,
					argb((int) (shade * 0.92f), 0xD9E4F2));
		}
		graphics.method_25294(PAD, 61, cardW - PAD, 62, argb((int) (shade * 0.45f), 0x33445C));
		text(graphics, hint, 12f, 65f, BODY_EM, argb(shade, locked ? 0xFFC984 : settled ? 0x9ED9F0 : 0x93A6BC));
		if (locked) {
			// Time left on the lock.
			var bar = Math.round((cardW - PAD * 2) * HyperionStarsClient.lockLeft(0f));
			graphics.method_25294(PAD, 75, cardW - PAD, 77, argb((int) (shade * 0.22f), 0xFFC984));
			if (bar > 0) {
				graphics.method_25294(PAD, 75, PAD + bar, 77, argb((int) (shade * 0.85f), 0xFFB964));
			}
		}
		graphics.method_51448().method_22909();
	}

	/** Brightness factor of a point at its screen position: 0 at each edge,
	 *  rising to 1 at 6% of the screen inward. */
	private static float edgeFade(float u, float v) {
		var margin = 0.06f;
		// The distance to the nearest edge is divided by the margin, so u 0.03 gives 0.5.
		var m = Math.min(Math.min(u, 1 - u), Math.min(v, 1 - v));
		return Math.max(0f, Math.min(1f, m / margin));
	}

	/**
	 * Returns the seconds since the previous call, 0.016 on the first call, clamped to [0, 0.1].
	 */
	private static float delta() {
		var now = System.nanoTime();
		var dt = lastFrame == 0 ? 0.016f : (now - lastFrame) / 1_000_000_000f;
		lastFrame = now;
		return Math.max(0f, Math.min(0.1f, dt));
	}

	private static float[] project(class_243 point, class_243 direction, float aspect) {
		// A camera basis is built from the view direction. The reference axis changes when the
		// view is nearly vertical, where a cross product with the up axis would vanish.
		var reference = Math.abs(direction.field_1351) > 0.999 ? new class_243(0, 0, 1) : new class_243(0, 1, 0);
		var right = direction.method_1036(reference).method_1029();
		var up = right.method_1036(direction).method_1029();
		var u = point.method_1026(right);
		var v = point.method_1026(up);
		var w = point.method_1026(direction);
		// Points at or behind the view plane are not projected.
		if (w <= 0.001) return null;

		var fov = class_310.method_1551().field_1690.method_41808().method_41753();
		var tan = (float) Math.tan(Math.toRadians(fov) * 0.5);
		// Perspective divide by the half-FOV tangent. At a 70 degree FOV the tangent is about
		// 0.700, so u/w 0.35 with aspect 1 gives ndcX 0.5 and uvx 0.75.
		var ndcX = u / w / ((double) tan * aspect);
		var ndcY = v / w / tan;
		var uvx = (float) (ndcX * 0.5 + 0.5);
		var uvy = (float) (0.5 - ndcY * 0.5);
		// Points within 1% of any screen edge count as off screen.
		return uvx < 0.01f || uvx > 0.99f || uvy < 0.01f || uvy > 0.99f
				? null : new float[] { uvx, uvy };
	}

	/**
	 * Draws a 1 px border inside the rectangle; the side strips skip the top and bottom rows so
	 * corners are not drawn twice.
	 */
	private static void frame(class_332 graphics, int x0, int y0, int x1, int y1, int colour) {
		graphics.method_25294(x0, y0, x1, y0 + 1, colour);
		graphics.method_25294(x0, y1 - 1, x1, y1, colour);
		graphics.method_25294(x0, y0 + 1, x0 + 1, y1 - 1, colour);
		graphics.method_25294(x1 - 1, y0 + 1, x1, y1 - 1, colour);
	}

	private static int argb(int alpha, int rgb) {
		// Alpha is clamped to 0..255 and placed in the top byte; rgb must carry no bits above 24.
		return Math.max(0, Math.min(255, alpha)) << 24 | rgb;
	}
}
