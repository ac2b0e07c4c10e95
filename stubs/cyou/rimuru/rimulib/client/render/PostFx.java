/*
 * Stand-in for RimuLib's PostFx, its screen post pass. Each owner registers a capture (whether it
 * wants the screen this frame) and a pass that draws over it; a new registration under the same
 * owner replaces the old one. The host calls render once a frame, after the world, and the passes
 * of the owners whose capture says yes run in registration order.
 */
package cyou.rimuru.rimulib.client.render;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_4184;

/** The post passes of the mods, run each frame on demand. */
public final class PostFx {
    private static final Map<String, Entry> OWNERS = new LinkedHashMap<>();

    private PostFx() {}

    /** Whether this owner wants the screen this frame. */
    public interface Capture {
        boolean capture(float tickDelta);
    }

    /** Draws this owner's frame over the captured screen. */
    public interface Pass {
        void frame(class_4184 camera, float tickDelta);
    }

    private record Entry(Capture capture, Pass pass) {}

    public static void register(String owner, Capture capture, Pass pass) {
        OWNERS.put(owner, new Entry(capture, pass));
    }

    /** Host side: runs this frame's passes. @return how many ran */
    public static int render(class_4184 camera, float tickDelta) {
        int ran = 0;
        for (Entry entry : List.copyOf(OWNERS.values())) {
            if (entry.capture().capture(tickDelta)) {
                entry.pass().frame(camera, tickDelta);
                ran++;
            }
        }
        return ran;
    }
}
