/*
 * Owns a fixed-size offscreen render target that is created lazily and registered with the texture
 * manager under a resource location, so that location can be drawn as a texture elsewhere. Callers
 * draw into it between begin and end on the render thread. ready reports whether begin has run at
 * least once.
 */
package dev.ss22.hyperion.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1044;
import net.minecraft.class_276;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_6367;

public final class HyperionBakedTexture {
    private final class_2960 location;
    private final int width;
    private final int height;
    /**
     * Null until the first begin, then kept and reused for every later call.
     */
    private class_6367 target;

    public HyperionBakedTexture(class_2960 location, int width, int height) {
        this.location = location;
        this.width = width;
        this.height = height;
    }

    public class_2960 location() {
        return location;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /**
     * Binds this texture's render target and returns it. On first use the
     * target is allocated, registered under {@link #location()} and cleared;
     * otherwise it is cleared only when {@code clear} is set.
     */
    public class_276 begin(boolean clear) {
        RenderSystem.assertOnRenderThread();
        class_6367 target = this.target;
        if (target == null) {
            target = new class_6367(width, height, false, class_310.field_1703);
            target.method_1232(9729);
            target.method_1236(0.0f, 0.0f, 0.0f, 0.0f);
            this.target = target;
            // Registration happens only here, together with allocation, because View keeps the
            // target itself rather than a snapshot of it.
            class_310.method_1551().method_1531().method_4616(location, new View(target));
            // A newly allocated target is always cleared, whatever the caller passed.
            clear = true;
        }
        if (clear) {
            target.method_1230(class_310.field_1703);
        }
        target.method_1235(true);
        return target;
    }

    /** Binds the client's main render target again. */
    public void end() {
        class_310.method_1551().method_1522().method_1235(true);
    }

    public boolean ready() {
        return target != null;
    }

    private static final class View extends class_1044 {
        private final class_276 target;

        View(class_276 target) {
            this.target = target;
        }

        @Override
        public int method_4624() {
            return target.method_30277();
        }

        @Override
        public void method_4527(boolean linear, boolean mipmap) {
            // The caller's arguments are ignored, so true and false are always passed on.
            super.method_4527(true, false);
        }

        /**
         * Nothing is loaded from the resource manager; the contents come only from drawing into
         * the target.
         */
        @Override
        public void method_4625(class_3300 manager) {
        }

        @Override
        public void method_4528() {
        }
    }
}
