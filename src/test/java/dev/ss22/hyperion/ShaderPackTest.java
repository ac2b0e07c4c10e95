/*
 * Tests job 12 on the stand-in host with the stand-in Iris API's pack on from the first frame: the
 * night stars and the strike's glow go through the baked atlas and the pack render types, and the
 * strike's sky is painted to its texture and drawn from it; with the pack off, the sky is drawn
 * through the sky shader again. Own class: the Iris lookup is made once per run.
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.net.RimuNet;
import dev.ss22.hyperion.client.render.HyperionGlowAtlas;
import dev.ss22.hyperion.net.HyperionFxPayload;
import example.HyperionHost;
import java.util.function.Predicate;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.class_1060;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_757;
import org.junit.jupiter.api.Test;

/** The glow and the sky under a shader pack. */
class ShaderPackTest {
    /** Job 12: stars before any strike, then a strike's glow and sky, under a pack; then the sky without it. */
    @Test
    void shaderPack() throws Exception {
        IrisApi.setShaderPackInUse(true);
        HyperionHost host = new HyperionHost("meteor");
        host.start();
        ClientSkills.select(HyperionSkill.INSTANCE);
        host.time(18000);
        host.tick();
        host.look(HyperionStars.direction(6, 18000));
        host.frame(0F);  // paints the atlas once
        assertTrue(HyperionGlowAtlas.ready() && host.frame(0F).vertices() > 0);
        assertEquals(HyperionGlowAtlas.BAKED, RenderSystem.shaderTextures[0]);
        class_1060 textures = class_310.method_1551().method_1531();
        class_2960 sky = new class_2960("shooting_star_ss22", "sky/hyperion_sky");
        assertNull(textures.method_4619(sky));
        RimuNet.send(host.player, HyperionFxPayload.PACKET, new HyperionFxPayload(0, new class_243(0.5, 64, 0.5),
                7L, 64, 800, 1F, 1F, false, 6, "Betelgeuse", 4, 1, 0));
        for (int i = 0; i < 300; i++) host.tick();
        host.frame(0F);
        assertNotNull(textures.method_4619(sky));
        // From the painted map through the game's shader; the sky shader only paints (one quad).
        Predicate<class_286.Draw> fromMap = d -> sky.equals(d.texture()) && d.shader() == class_757.method_34543();
        Predicate<class_286.Draw> throughShader = d -> d.shader().method_34582("Bake") != null && d.vertices() > 4;
        assertTrue(class_286.DRAWS.stream().anyMatch(fromMap));
        assertTrue(class_286.DRAWS.stream().noneMatch(throughShader));
        assertTrue(class_286.DRAWS.stream().anyMatch(d -> HyperionGlowAtlas.BAKED.equals(d.texture())));
        IrisApi.setShaderPackInUse(false);
        host.frame(0F);
        assertTrue(class_286.DRAWS.stream().anyMatch(throughShader));
        assertTrue(class_286.DRAWS.stream().noneMatch(fromMap));
    }
}
