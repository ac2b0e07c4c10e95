/*
 * Tests the move of the skill's default key (job 4): a B key from the remote is moved to F8 on
 * the first client tick, and the rule moves an unbound key too but leaves a chosen key.
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.magic.SkillKeys;
import dev.ss22.hyperion.client.HyperionClient;
import example.HyperionHost;
import java.lang.reflect.Field;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The default key's move to F8. */
class KeyMoveTest {
    /** Job 4: B goes to F8; unbound would too (the settled move reset); K stays. */
    @Test
    void movesDefaultKey() throws Exception {
        HyperionHost host = new HyperionHost("meteor", "comet", "aurora");
        class_304 key = new class_304("key.shooting_star_demo.ss22_hyperion", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B, "key.categories." + HyperionHost.REMOTE);
        SkillKeys.register(HyperionSkill.INSTANCE, key);
        host.start();
        host.tick();
        assertSame(key, SkillKeys.of(HyperionSkill.INSTANCE));
        assertEquals("F8", key.method_16007().getString());
        Field tries = HyperionClient.class.getDeclaredField("keyTries");
        tries.setAccessible(true);
        int[] codes = {GLFW.GLFW_KEY_UNKNOWN, GLFW.GLFW_KEY_K};
        String[] after = {"F8", "K"};
        for (int i = 0; i < codes.length; i++) {
            key.method_1422(class_3675.class_307.field_1668.method_1447(codes[i]));
            tries.setInt(null, 0);
            host.tick();
            assertEquals(after[i], key.method_16007().getString());
        }
    }
}
