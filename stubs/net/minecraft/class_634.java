/*
 * Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler): named by the disconnect event; no members.
 */
package net.minecraft;

/** The client's connection. */
public class class_634 {
}
