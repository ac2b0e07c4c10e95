/*
 * Stand-in for Minecraft's class_8110 (DamageType): only named as a registry key's type.
 */
package net.minecraft;

/** A kind of damage. */
public class class_8110 {
}
