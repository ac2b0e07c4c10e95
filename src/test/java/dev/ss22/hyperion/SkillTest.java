/*
 * Tests the skill on the remote: the list kept by StarBridge.watch (job 2), the own key and its
 * press (job 4), and the badge after the name (job 5).
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.client.magic.SkillKeys;
import cyou.rimuru.rimulib.client.magic.SkillTuning;
import cyou.rimuru.rimulib.skill.Skill;
import example.HyperionHost;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The skill's list, key and badge. */
class SkillTest {
    static final HyperionSkill SKILL = HyperionSkill.INSTANCE;
    static HyperionHost host;

    @BeforeAll
    static void start() throws Exception {
        host = new HyperionHost("meteor", "comet", "aurora");
        host.start();
        host.tick();
    }

    /** Job 2: a tick puts back the rows and the skill, at most once a second. */
    @Test
    void watchRestoresList() throws InterruptedException {
        List<Skill> full = List.copyOf(host.remote.skills);
        Thread.sleep(1100);
        host.remote.skills = List.of(full.get(1));
        host.tick();
        assertEquals(Set.copyOf(full), Set.copyOf(host.remote.skills));
        assertEquals(4, host.remote.skills.size());
        host.remote.skills = List.of(full.get(1));
        host.tick();
        assertEquals(1, host.remote.skills.size());
        Thread.sleep(1100);
        host.tick();
        assertEquals(Set.copyOf(full), Set.copyOf(host.remote.skills));
    }

    /** Job 4: the own key is filed in the remote's category; a fresh press selects, unless a screen
     * is open or the remote not held; holding the key selects once. */
    @Test
    void ownKeyAndPress() {
        class_304 key = SkillKeys.of(SKILL);
        assertEquals("key.categories." + HyperionHost.REMOTE, key.method_1423());
        assertEquals("F8", key.method_16007().getString());
        Skill other = host.remote.skills.get(0);
        ClientSkills.select(other);
        class_310 client = class_310.method_1551();
        client.field_1755 = new class_437();
        host.press(key);
        assertSame(other, ClientSkills.selected(host.remote));
        client.field_1755 = null;
        client.field_1724 = new class_746(host.clientWorld, UUID.randomUUID());
        host.press(key);
        assertSame(other, ClientSkills.selected(host.remote));
        client.field_1724 = host.me;
        key.method_23481(true);
        host.tick();
        assertSame(SKILL, ClientSkills.selected(host.remote));
        ClientSkills.select(other);
        host.tick();
        key.method_23481(false);
        assertSame(other, ClientSkills.selected(host.remote));
    }

    /** Job 5: the name ends in the spectrum of radiusOf(power), in its colour, following the tuning:
     * power 1 (8 blocks) a yellow G, power 4 (23 blocks) a blue B. */
    @Test
    void badgeFollowsTuning() {
        SkillTuning.set(SKILL, 1F, 1F);
        assertEquals("SS-22 Hyperion \u00a7e[G]\u00a7r", SKILL.name());
        SkillTuning.set(SKILL, 4F, 1F);
        assertEquals("SS-22 Hyperion \u00a79[B]\u00a7r", SKILL.name());
    }
}
