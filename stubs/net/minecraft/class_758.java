/*
 * Stand-in for Minecraft's class_758 (BackgroundRenderer): the fog mixin's target; no members.
 */
package net.minecraft;

/** The fog colour renderer. */
public class class_758 {
}
