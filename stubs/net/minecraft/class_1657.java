/*
 * Stand-in for Minecraft's class_1657 (PlayerEntity): eyes at 1.62 and the messages it was shown.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A player. */
public class class_1657 extends class_1309 {
    /** Stand-in plumbing: the last action-bar message and every chat message, for a look. */
    public class_2561 actionBar;
    public final List<class_2561> chat = new ArrayList<>();

    public class_1657(class_1937 world, UUID uuid) {
        super(world);
        this.uuid = uuid;
    }

    @Override
    public float method_5751() {
        return 1.62F;
    }

    /** sendMessage, to the action bar when {@code overlay}. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBar = message;
        } else {
            chat.add(message);
        }
    }
}
