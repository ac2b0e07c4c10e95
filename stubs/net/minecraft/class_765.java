/*
 * Stand-in for Minecraft's class_765 (LightmapTextureManager): named in the weather mixin's signature; no members.
 */
package net.minecraft;

/** The light map. */
public class class_765 {
}
