/*
 * Stand-in for Minecraft's class_332 (DrawContext): a screen of a given scaled size that keeps
 * what it was asked to draw, in screen coordinates after its matrices, for a look.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** The HUD's drawing surface. */
public class class_332 {
    /** Stand-in plumbing: every fill and text drawn, in order. */
    public final List<Drawn> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** fill. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        keep(null, x1, y1, x2, y2, color);
    }

    /** fillGradient, top colour to bottom colour: kept with the top colour. */
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        keep(null, x1, y1, x2, y2, top);
    }

    /** drawText: returns the x where the text ends. */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        int end = x + font.method_1727(text);
        keep(text, x, y, end, y + font.field_2000, color);
        return end;
    }

    private void keep(String text, int x1, int y1, int x2, int y2, int color) {
        Matrix4f m = matrices.method_23760().method_23761();
        Vector3f a = m.transformPosition(new Vector3f(Math.min(x1, x2), Math.min(y1, y2), 0));
        Vector3f b = m.transformPosition(new Vector3f(Math.max(x1, x2), Math.max(y1, y2), 0));
        drawn.add(new Drawn(text, a.x, a.y, b.x, b.y, color));
    }

    /** One fill (text null) or text, its box on screen and its colour (ARGB). */
    public record Drawn(String text, float x1, float y1, float x2, float y2, int color) {
    }
}
