/*
 * Stand-in for Minecraft's class_2902 (Heightmap): only its types; the stand-in world has no
 * leaves, so both give the same top.
 */
package net.minecraft;

/** Column heights. */
public class class_2902 {
    /** Type: field_13197 MOTION_BLOCKING, field_13203 MOTION_BLOCKING_NO_LEAVES. */
    public enum class_2903 {
        field_13197,
        field_13203
    }
}
