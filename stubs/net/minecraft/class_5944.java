/*
 * Stand-in for Minecraft's class_5944 (ShaderProgram): reads minecraft:shaders/core/<name>.json
 * and the .vsh and .fsh programs its "vertex" and "fragment" name through the factory, failing
 * with FileNotFoundException for a missing file, and keeps a uniform for each name the JSON's
 * "uniforms" list holds. Nothing is compiled; the game's own programs are built in (class_757).
 */
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A core shader. */
public class class_5944 {
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]+)\"");
    private final Map<String, class_284> uniforms = new HashMap<>();

    class_5944() {
    }

    public class_5944(class_5912 factory, String name, class_293 format) throws IOException {
        String json = read(factory, name + ".json");
        read(factory, value(json, "vertex") + ".vsh");
        read(factory, value(json, "fragment") + ".fsh");
        int at = json.indexOf("\"uniforms\"");
        if (at >= 0) {
            int start = json.indexOf('[', at);
            int end = start;
            int depth = 0;
            do {
                char c = json.charAt(end++);
                depth += c == '[' ? 1 : c == ']' ? -1 : 0;
            } while (depth > 0);
            Matcher m = NAME.matcher(json.substring(start, end));
            while (m.find()) {
                uniforms.put(m.group(1), new class_284());
            }
        }
    }

    private static String read(class_5912 factory, String file) throws IOException {
        class_2960 id = new class_2960("minecraft", "shaders/core/" + file);
        class_3298 resource = factory.method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
        try (InputStream in = resource.method_14482()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String value(String json, String key) throws IOException {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
        if (!m.find()) {
            throw new IOException("no \"" + key + "\" program named");
        }
        return m.group(1);
    }

    /** getUniform: null when the JSON declares none of that name. */
    public class_284 method_34582(String name) {
        return uniforms.get(name);
    }
}
