/*
 * Stand-in for Minecraft's class_1060 (TextureManager): textures by id, loaded from the resources
 * when registered. One that fails to load is left out.
 */
package net.minecraft;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The client's textures. */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    private final class_3300 resources;

    class_1060(class_3300 resources) {
        this.resources = resources;
    }

    /** registerTexture. */
    public void method_4616(class_2960 id, class_1044 texture) {
        try {
            texture.method_4625(resources);
            textures.put(id, texture);
        } catch (IOException e) {
            textures.remove(id);
        }
    }

    /** getTexture: null when none is registered. */
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }
}
