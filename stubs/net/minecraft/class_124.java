/*
 * Stand-in for Minecraft's class_124 (Formatting): the colours the mod can name, each with its
 * section-sign code character.
 */
package net.minecraft;

/** Text colours by code. */
public enum class_124 {
    /** GOLD. */
    field_1065('6'),
    /** BLUE. */
    field_1078('9'),
    /** AQUA. */
    field_1075('b'),
    /** RED. */
    field_1061('c'),
    /** LIGHT_PURPLE. */
    field_1076('d'),
    /** YELLOW. */
    field_1054('e'),
    /** WHITE. */
    field_1068('f');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    /** getCode. */
    public char method_36145() {
        return code;
    }
}
