/*
 * Stand-in for Minecraft's class_8251 (VertexSorter): passed to draws; the stand-in sorts nothing.
 */
package net.minecraft;

/** A vertex sort order. */
public class class_8251 {
}
