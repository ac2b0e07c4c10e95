/*
 * Stand-in for Minecraft's class_1044 (AbstractTexture): a texture that a subclass gives its GL id
 * and loads.
 */
package net.minecraft;

import java.io.IOException;

/** A texture. */
public abstract class class_1044 {
    /** getGlId. */
    public abstract int method_4624();

    /** setFilter: no GL here. */
    public void method_4527(boolean bilinear, boolean mipmap) {
    }

    /** load. */
    public abstract void method_4625(class_3300 manager) throws IOException;

    /** clearGlId. */
    public abstract void method_4528();
}
