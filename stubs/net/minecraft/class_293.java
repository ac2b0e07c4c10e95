/*
 * Stand-in for Minecraft's class_293 (VertexFormat): a vertex layout, and its draw modes.
 */
package net.minecraft;

/** A vertex layout. */
public class class_293 {
    /** DrawMode: field_27379 TRIANGLES, field_27382 QUADS. */
    public enum class_5596 {
        field_27379,
        field_27382
    }
}
