/*
 * Tests the two entrypoints on the stand-in host: the join to the largest visible Stellar Remote
 * set (job 1) and the client start's hooks, each seen through its effect (job 3).
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.film.FilmInput;
import cyou.rimuru.rimulib.client.magic.SkillKeys;
import cyou.rimuru.rimulib.client.menu.RemoteMenu;
import cyou.rimuru.rimulib.net.RimuNet;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.SkillSet;
import cyou.rimuru.rimulib.skill.Tuning;
import dev.ss22.hyperion.client.HyperionStarsClient;
import dev.ss22.hyperion.net.HyperionFxPayload;
import dev.ss22.hyperion.net.HyperionStarLockPayload;
import example.HyperionHost;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's start through its entrypoints. */
class StartTest {
    record S(String id, String name) implements Skill {
    }

    static HyperionHost host;

    @BeforeAll
    static void start() throws Exception {
        new SkillSet(HyperionHost.REMOTE, false, new S("a", "A"), new S("b", "B"));
        host = new HyperionHost("meteor", "comet", "aurora");
        new SkillSet(HyperionHost.REMOTE, true, new S("c", "C"), new S("d", "D"), new S("e", "E"), new S("f", "F"));
        new SkillSet(HyperionHost.REMOTE, false, new S("g", "G"));
        host.start();
    }

    /** Job 1: the skill joins the largest visible set, with its caster, passing over smaller visible
     * sets (before and after it) and a larger hidden one. */
    @Test
    void joinsLargestVisibleSet() {
        assertTrue(StarBridge.installed());
        assertEquals("", StarBridge.problem());
        assertSame(host.remote, SkillSet.of(HyperionSkill.INSTANCE));
        assertEquals(HyperionSkill.INSTANCE, host.remote.skills.get(3));
        assertTrue(SkillSet.cast(host.player, HyperionSkill.INSTANCE, new Tuning(1F, 1F)));
    }

    /** Job 3: receivers, plate, post pass, input rules, badge, tick and disconnect reset are hooked. */
    @Test
    void clientStartHooks() {
        host.tick();
        assertNotNull(SkillKeys.of(HyperionSkill.INSTANCE));
        assertTrue(HyperionSkill.INSTANCE.name().endsWith("]\u00a7r"));
        assertTrue(RemoteMenu.draw(new class_332(427, 240), 0, 0, 200) > 0);
        RimuNet.send(host.player, HyperionStarLockPayload.PACKET, new HyperionStarLockPayload(2, ""));
        assertEquals(2, HyperionStarsClient.locked());
        // A strike on the player whose clock reaches the impact (636) in one tick.
        RimuNet.send(host.player, HyperionFxPayload.PACKET, new HyperionFxPayload(0, new class_243(0.5, 64, 0.5),
                1L, 64, 800, 1F, 636F, false, 0, "", 2, 0, 0));
        assertTrue(FilmInput.held(FilmInput.Kind.MOVE));
        host.tick();
        assertEquals(1, host.frame(0F).postPasses());
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, class_310.method_1551());
        assertEquals(-1, HyperionStarsClient.locked());
    }
}
