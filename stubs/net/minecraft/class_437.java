/*
 * Stand-in for Minecraft's class_437 (Screen): what class_310 holds as the open screen; no members.
 */
package net.minecraft;

/** A screen. */
public class class_437 {
}
