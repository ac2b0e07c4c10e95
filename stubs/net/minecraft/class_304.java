/*
 * Stand-in for Minecraft's class_304 (KeyBinding): a named binding to a key in a category, held
 * or not, with presses queued until wasPressed takes them. The host presses it with setPressed.
 */
package net.minecraft;

/** A key binding. */
public class class_304 {
    private final String category;
    private class_3675.class_306 key;
    private boolean pressed;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.category = category;
        key = type.method_1447(code);
    }

    /** isPressed: held down now. */
    public boolean method_1434() {
        return pressed;
    }

    /** wasPressed: takes one queued press. */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    /** setPressed: going down queues one press. */
    public void method_23481(boolean pressed) {
        if (pressed && !this.pressed) {
            presses++;
        }
        this.pressed = pressed;
    }

    /** getBoundKeyLocalizedText. */
    public class_2561 method_16007() {
        return key.method_27445();
    }

    public String method_1423() {
        return category;
    }

    /** setBoundKey. */
    public void method_1422(class_3675.class_306 key) {
        this.key = key;
    }
}
