/*
 * Keeps a once-per-frame answer to whether an Iris shader pack is on, so render code can read it
 * without reflection each time. update() does the query and active() only returns the stored
 * answer. Until update() first runs, active() returns false.
 */
package dev.ss22.hyperion.client.render;

import dev.ss22.hyperion.HyperionMod;

import java.lang.reflect.Method;

public final class HyperionShaderPacks {
    private HyperionShaderPacks() {
    }

    // Whether an Iris shader pack was on when update() last ran.
    private static boolean thisFrame;

    /**
     * Call this before active() is read in a frame. It is the only caller of the reflective query.
     */
    public static void update() {
        thisFrame = irisPackInUse();
    }

    public static boolean active() {
        return thisFrame;
    }

    // Iris is reached only through reflection on its public API: looked up once,
    // a silent no when it isn't installed. Every call into it is caught, and after
    // a failure it isn't asked again.
    private static boolean looked;
    private static Object api;
    private static Method inUse;

    private static boolean irisPackInUse() {
        // The flag is set before the lookup runs, so a lookup that throws is never repeated on
        // later frames.
        if (!looked) {
            looked = true;
            try {
                Class<?> iris = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                Method getInstance = iris.getMethod("getInstance");
                inUse = iris.getMethod("isShaderPackInUse");
                api = getInstance.invoke(null);
                HyperionMod.LOG.info("SS-22 Hyperion: Iris found; the sky and the strike's light switch to textures while a shader pack is on");
            } catch (ClassNotFoundException notInstalled) {
                api = null;
            } catch (LinkageError | ReflectiveOperationException | RuntimeException failure) {
                HyperionMod.LOG.warn("SS-22 Hyperion: couldn't ask Iris whether a shader pack is on ({}), assuming not", failure.toString());
                api = null;
            }
        }
        // If the lookup failed, api is null and every later call lands here and returns false.
        if (api == null || inUse == null) {
            return false;
        }
        try {
            // A null or non-Boolean result fails while unboxing or casting inside this try, so the
            // catch below turns it into false.
            return (Boolean) inUse.invoke(api);
        } catch (ReflectiveOperationException | RuntimeException gone) {
            // Stop asking after the first failure.
            HyperionMod.LOG.warn("SS-22 Hyperion: asking Iris about shader packs failed ({}), not asking again", gone.toString());
            // Clearing api makes the check above return false on every later frame.
            api = null;
            return false;
        }
    }
}
