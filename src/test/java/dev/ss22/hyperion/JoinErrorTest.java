/*
 * Tests the join's error path (job 1): with only a hidden Stellar Remote set the skill is not
 * installed, StarBridge.problem() says why, and the client start and its ticks still run.
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.net.RimuNet;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.SkillSet;
import dev.ss22.hyperion.client.HyperionFx;
import dev.ss22.hyperion.net.HyperionFxPayload;
import example.HyperionHost;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

/** The mod's start with no visible remote set. */
class JoinErrorTest {
    record S(String id, String name) implements Skill {
    }

    /** Job 1's error path: not installed, the reason kept, the game goes on. */
    @Test
    void noVisibleSet() throws Exception {
        new SkillSet(HyperionHost.REMOTE, true, new S("hid", "Hid"));
        HyperionHost host = new HyperionHost();
        host.start();
        assertFalse(StarBridge.installed());
        assertNull(SkillSet.of(HyperionSkill.INSTANCE));
        assertTrue(StarBridge.problem().contains("no Stellar Remote"), StarBridge.problem());
        RimuNet.send(host.player, HyperionFxPayload.PACKET, new HyperionFxPayload(0, new class_243(0.5, 64, 0.5),
                1L, 64, 800, 1F, 1F, false, 0, "", 2, 0, 0));
        host.tick();
        assertEquals(1F, HyperionFx.top().clock(0F));
    }
}
