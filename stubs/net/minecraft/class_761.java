/*
 * Stand-in for Minecraft's class_761 (WorldRenderer): the target of the sky, cloud and weather mixins; no members.
 */
package net.minecraft;

/** The world renderer. */
public class class_761 {
}
