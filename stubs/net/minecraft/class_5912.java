/*
 * Stand-in for Minecraft's class_5912 (ResourceFactory): finds a resource by id.
 */
package net.minecraft;

import java.util.Optional;

/** Finds resources. */
@FunctionalInterface
public interface class_5912 {
    /** getResource: empty when there is none. */
    Optional<class_3298> method_14486(class_2960 id);
}
