/*
 * Stand-in for Minecraft's class_1044 (AbstractTexture): a texture with a stand-in GL id, handed
 * out from a counter on first use.
 */
package net.minecraft;

import java.io.IOException;

/** A texture. */
public abstract class class_1044 {
    private static int nextId = 1;
    protected int glId = -1;

    static int newId() {
        return nextId++;
    }

    /** getGlId. */
    public int method_4624() {
        if (glId == -1) {
            glId = newId();
        }
        return glId;
    }

    /** setFilter: no GL here. */
    public void method_4527(boolean bilinear, boolean mipmap) {
    }

    /** load. */
    public abstract void method_4625(class_3300 manager) throws IOException;

    /** clearGlId. */
    public void method_4528() {
        glId = -1;
    }
}
