/*
 * Stand-in for Minecraft's class_1921 (RenderLayer): a draw with the state set around it. Drawing
 * ends the builder, runs the start action, draws, then runs the end action.
 */
package net.minecraft;

/** A render layer. */
public class class_1921 {
    private final Runnable startAction;
    private final Runnable endAction;

    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
            boolean crumbling, boolean translucent, Runnable startAction, Runnable endAction) {
        this.startAction = startAction;
        this.endAction = endAction;
    }

    /** draw: does nothing when the builder is not building. */
    public void method_23012(class_287 buffer, class_8251 sorter) {
        if (!buffer.building) {
            return;
        }
        class_287.class_7433 built = buffer.method_1326();
        startAction.run();
        class_286.method_43433(built);
        endAction.run();
    }
}
