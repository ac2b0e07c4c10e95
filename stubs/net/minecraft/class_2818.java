/*
 * Stand-in for Minecraft's class_2818 (WorldChunk): returned by getChunk; holds nothing, the world
 * keeps the columns.
 */
package net.minecraft;

/** A loaded chunk. */
public class class_2818 {
}
