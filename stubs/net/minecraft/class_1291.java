/*
 * Stand-in for Minecraft's class_1291 (StatusEffect): a kind of effect.
 */
package net.minecraft;

/** A kind of status effect. */
public class class_1291 {
}
