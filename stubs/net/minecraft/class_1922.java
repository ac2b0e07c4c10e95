/*
 * Stand-in for Minecraft's class_1922 (BlockView): only named in the camera update's signature.
 */
package net.minecraft;

/** Something blocks can be read from. */
public interface class_1922 {
}
