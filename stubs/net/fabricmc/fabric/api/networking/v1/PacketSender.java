/*
 * Stand-in for Fabric API's PacketSender: named by the join event; no members.
 */
package net.fabricmc.fabric.api.networking.v1;

/** Sends packets over one connection. */
public interface PacketSender {
}
