/*
 * Tests the cast on the stand-in host: the lock (job 8) and the strike (job 9), then the rules
 * they rest on: the refusals, the stale lock, a perch in an unloaded chunk, who the strike reaches,
 * the settle, and the client's lock ending with the server's.
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.net.RimuNet;
import dev.ss22.hyperion.client.HyperionStarsClient;
import dev.ss22.hyperion.net.HyperionFxPayload;
import dev.ss22.hyperion.net.HyperionStarLockPayload;
import example.HyperionHost;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;

/** The server side of a cast, through the host's casts and ticks. */
@TestMethodOrder(OrderAnnotation.class)
class CastingTest {
    static HyperionHost host;
    static class_3222 me;

    @BeforeAll
    static void start() throws Exception {
        host = new HyperionHost("meteor", "comet", "aurora");
        host.start();
        me = host.player;
        host.time(18000);
        host.tick();
        ClientSkills.select(HyperionSkill.INSTANCE);
    }

    /** The highest night star now. */
    static int star() {
        int best = 0;
        for (int i = 1; i < 10; i++) {
            best = dir(i).field_1351 > dir(best).field_1351 ? i : best;
        }
        return best;
    }

    static class_243 dir(int i) {
        return HyperionStars.direction(i, host.world.method_8532());
    }

    /** Locks the highest star, casts straight down and returns the strike. */
    static HyperionCasting.Strike strike() {
        host.look(dir(star()));
        host.cast();
        host.look(new class_243(0, -1, 0));
        host.cast();
        return HyperionCasting.STRIKES.get(0);
    }

    /** Ticks until the strike has reached {@code stage} (4: until it is over). */
    static void until(HyperionCasting.Strike s, int stage) {
        while (HyperionCasting.STRIKES.contains(s) && s.stage < stage) {
            host.tick();
        }
    }

    /** Refusals: outside the overworld and in rain, told in the action bar, nothing locked. */
    @Test
    @Order(1)
    void refusals() {
        class_3222 far = new class_3222(host.server, new class_3218(class_1937.field_25180, 64),
                UUID.randomUUID());
        far.method_36457(-90F);
        HyperionCasting.cast(far, new CastTuning(1F, 1F));
        assertEquals("The stars answer only in the overworld.", far.actionBar.getString());
        host.world.rain = 1F;
        host.look(dir(star()));
        host.cast();
        assertEquals("The rain hides the stars.", me.actionBar.getString());
        host.world.rain = 0F;
        assertTrue(HyperionCasting.LOCKS.isEmpty());
    }

    /** Job 8: centred on nothing is refused; centred on a star locks it on both sides. */
    @Test
    @Order(2)
    void job8Lock() {
        host.look(new class_243(0, -1, 0));
        host.cast();
        assertEquals("Centre on a star to lock it.", me.actionBar.getString());
        assertTrue(HyperionCasting.LOCKS.isEmpty());
        int star = star();
        host.look(dir(star));
        host.cast();
        assertEquals(star, HyperionCasting.LOCKS.get(me.method_5667()).star());
        assertEquals(star, HyperionStarsClient.locked());
        RimuNet.Sent last = RimuNet.SENT.get(RimuNet.SENT.size() - 1);
        assertEquals(new HyperionStarLockPayload(star, ""), last.payload());
    }

    /** A lock 400 ticks old makes the next cast lock again instead of striking. */
    @Test
    @Order(3)
    void staleLock() {
        long now = host.world.method_8532();
        HyperionCasting.LOCKS.put(me.method_5667(), new HyperionCasting.Lock(star(), "", now - 400));
        host.cast();
        assertEquals(now, HyperionCasting.LOCKS.get(me.method_5667()).at());
        assertTrue(HyperionCasting.STRIKES.isEmpty());
        HyperionCasting.LOCKS.clear();
    }

    /** Job 9: both players get the strike, aimed at the ground; the caster is lifted, a mob inside
     * erased, and the caster settled back on the ground. */
    @Test
    @Order(4)
    void job9Strike() {
        class_3222 other = host.join();
        other.method_5859(60, 64, 60);
        double x = me.method_23317();
        RimuNet.SENT.clear();
        HyperionCasting.Strike s = strike();
        assertEquals(Set.of(me.method_5667(), other.method_5667()), RimuNet.SENT.stream()
                .filter(p -> p.payload() instanceof HyperionFxPayload).map(RimuNet.Sent::to).collect(Collectors.toSet()));
        assertEquals(64, s.at.field_1351, 1e-6);
        assertEquals(x, s.at.field_1352, 1e-6);
        class_1309 mob = new class_1309(host.world);
        mob.method_5859(x + 4, 64, s.at.field_1350);
        host.tick();
        assertEquals(88, me.method_23318(), 1e-6);
        until(s, 4);
        assertTrue(HyperionCasting.STRIKES.isEmpty());
        assertFalse(mob.method_5805());
        assertEquals(64, me.method_23318(), 1.0);
    }

    /** A caster lifted toward a perch in an unloaded chunk keeps their height there. */
    @Test
    @Order(5)
    void unloadedPerch() {
        host.world.chunkRadius = 0;
        HyperionCasting.Strike s = strike();
        until(s, 2);
        host.world.chunkRadius = Integer.MAX_VALUE;
        assertEquals(16, me.method_23317() - s.at.field_1352, 1e-6);
        assertTrue(me.method_23318() > s.at.field_1351 + 24);
        until(s, 4);
        me.method_5859(s.at.field_1352, 65, s.at.field_1350);
    }

    /** Who the strike reaches: other players thrown out and never erased, the caster spared, a
     * player on the rim unhurt, mobs inside erased, on the rim hit, outside untouched. */
    @Test
    @Order(6)
    void reach() {
        class_3222 other = host.join();
        class_3222 edge = host.join();
        class_1309 rim = new class_1309(host.world);
        class_1309 out = new class_1309(host.world);
        double x = me.method_23317(), z = me.method_23321();
        other.method_5859(x + 3, 64, z);
        edge.method_5859(x + 10, 64, z);
        rim.method_5859(x + 10, 64, z);
        out.method_5859(x + 13, 64, z);
        HyperionCasting.Strike s = strike();
        host.tick();
        assertEquals(16, other.method_23317() - x, 1e-6);
        assertTrue(other.method_23318() >= 79);
        until(s, 2);
        other.method_5859(x + 2, 64, z);
        until(s, 3);
        assertEquals(16, other.method_23317() - x, 1e-6);
        assertTrue(other.method_5805() && me.method_5805());
        assertEquals(40F, other.method_6032() + edge.method_6032());
        assertEquals(x + 10, edge.method_23317());
        assertEquals(10F, rim.method_6032());
        assertEquals(20F, out.method_6032());
        until(s, 4);
    }

    /** The settle of a caster still aloft: inside the radius slow falling gives way to resistance
     * and fire resistance; outside, a long slow fall. */
    @Test
    @Order(7)
    void settleAloft() {
        HyperionCasting.Strike s = strike();
        until(s, 3);
        me.method_5859(s.at.field_1352, 90, s.at.field_1350);
        until(s, 4);
        assertFalse(me.method_6059(class_1294.field_5906));
        assertEquals(4, me.method_6112(class_1294.field_5907).method_5578());
        assertTrue(me.method_6059(class_1294.field_5918));
        s = strike();
        until(s, 3);
        me.method_5859(s.at.field_1352 + 20, 90, s.at.field_1350);
        until(s, 4);
        assertEquals(1200, me.method_6112(class_1294.field_5906).method_5584());
    }

    /** The client's lock ends with the server's: when the strike takes it, and 400 ticks of the
     * time of day after it was made. */
    @Test
    @Order(8)
    void lockEnds() {
        HyperionCasting.Strike s = strike();
        assertEquals(-1, HyperionStarsClient.locked());
        until(s, 4);
        int star = star();
        host.look(dir(star));
        host.cast();
        host.time(host.world.method_8532() + 398);
        host.tick();
        assertEquals(star, HyperionStarsClient.locked());
        host.tick();
        assertEquals(-1, HyperionStarsClient.locked());
        assertTrue(HyperionCasting.LOCKS.isEmpty());
    }
}
