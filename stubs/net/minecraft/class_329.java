/*
 * Stand-in for Minecraft's class_329 (InGameHud): the HUD mixin's target; no members.
 */
package net.minecraft;

/** The in-game HUD. */
public class class_329 {
}
