/*
 * Stand-in for Iris's public API (v0), which the mod reaches by reflection: whether a shader pack
 * is in use. The answer is a toggle, off at the start, that a run flips with setShaderPackInUse.
 */
package net.irisshaders.iris.api.v0;

/** Answers whether a shader pack is on. */
public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private static volatile boolean packOn;

    private IrisApi() {}

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isShaderPackInUse() {
        return packOn;
    }

    /** Turns the stand-in's shader pack on or off. */
    public static void setShaderPackInUse(boolean on) {
        packOn = on;
    }
}
