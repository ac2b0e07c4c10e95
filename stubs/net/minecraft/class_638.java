/*
 * Stand-in for Minecraft's class_638 (ClientWorld): the client's copy of a world.
 */
package net.minecraft;

/** The client's world. */
public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, int ground) {
        super(key, ground);
    }
}
