/*
 * Stand-in for Minecraft's class_3300 (ResourceManager): reads assets/<namespace>/<path> from the
 * class path.
 */
package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** The client's resources. */
public class class_3300 implements class_5912 {
    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        String file = "assets/" + id.method_12836() + "/" + id.method_12832();
        URL url = class_3300.class.getClassLoader().getResource(file);
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
