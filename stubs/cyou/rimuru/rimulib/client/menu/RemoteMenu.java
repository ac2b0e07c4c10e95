/*
 * Stand-in for RimuLib's Stellar Remote menu: mods register plates by id; the host draws them one
 * under another into a class_332 and hands a click to the plate under it, in that plate's own
 * coordinates. A plate registered again under the same id replaces the old one in its place.
 */
package cyou.rimuru.rimulib.client.menu;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_332;

/**
 * The remote's menu of plates (stand-in).
 */
public final class RemoteMenu {
    private static final Map<String, Plate> PLATES = new LinkedHashMap<>();

    private RemoteMenu() {
    }

    /** One plate of the menu, drawn and clicked in its own box. */
    public interface Plate {
        int height();

        void draw(class_332 graphics, int x, int y, int width);

        /** A click at (x, y) inside the plate, from its top left corner. */
        void click(int x, int y, int width, int button);
    }

    public static synchronized void register(String id, Plate plate) {
        PLATES.put(id, plate);
    }

    /** Host side: draws every plate from (x, y) down; returns the height used. */
    public static synchronized int draw(class_332 graphics, int x, int y, int width) {
        int top = y;
        for (Plate plate : PLATES.values()) {
            plate.draw(graphics, x, top, width);
            top += plate.height();
        }
        return top - y;
    }

    /** Host side: hands a click to the plate under it; false when none is there. */
    public static synchronized boolean click(int x, int y, int width, int mouseX, int mouseY, int button) {
        if (mouseX < x || mouseX >= x + width) return false;
        int top = y;
        for (Plate plate : PLATES.values()) {
            int height = plate.height();
            if (mouseY >= top && mouseY < top + height) {
                plate.click(mouseX - x, mouseY - top, width, button);
                return true;
            }
            top += height;
        }
        return false;
    }
}
