/*
 * Stand-in for Minecraft's class_310 (MinecraftClient): the one client, whose world, player and
 * screen the host sets; its options, renderers, resources, textures and main framebuffer. Tasks
 * run at once.
 */
package net.minecraft;

/** The game client. */
public class class_310 {
    /** IS_SYSTEM_MAC, worked out at run time as in the game. */
    public static final boolean field_1703 = System.getProperty("os.name", "").startsWith("Mac");
    private static final class_310 INSTANCE = new class_310();
    /** world. */
    public class_638 field_1687;
    /** player. */
    public class_746 field_1724;
    /** currentScreen. */
    public class_437 field_1755;
    /** options. */
    public final class_315 field_1690 = new class_315();
    /** gameRenderer. */
    public final class_757 field_1773 = new class_757();
    /** textRenderer. */
    public final class_327 field_1772 = new class_327();
    private final class_3300 resources = new class_3300();
    private final class_1060 textures = new class_1060(resources);
    private final class_276 framebuffer = new class_6367(854, 480, true, false);

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_3300 method_1478() {
        return resources;
    }

    public class_1060 method_1531() {
        return textures;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
