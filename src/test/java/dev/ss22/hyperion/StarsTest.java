/*
 * Tests the star chart (job 6) and the custom stars (job 13) on the stand-in host, then the rules
 * they rest on: the sheet sent to a player who joins, the sheet's round trip on the wire, the view
 * cone, the day or night choice and the stacking of labels.
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.client.menu.RemoteMenu;
import cyou.rimuru.rimulib.net.RimuNet;
import dev.ss22.hyperion.client.HyperionStarsClient;
import dev.ss22.hyperion.net.CustomStarPayload;
import dev.ss22.hyperion.net.CustomStarSyncPayload;
import dev.ss22.hyperion.net.HyperionStarLockPayload;
import example.HyperionHost;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;

/** The chart, the custom stars and the catalogue's looking. */
@TestMethodOrder(OrderAnnotation.class)
class StarsTest {
    static HyperionHost host;

    @BeforeAll
    static void start() throws Exception {
        host = new HyperionHost("meteor", "comet", "aurora");
        host.start();
        host.time(18000);
        host.tick();
    }

    /** The highest night star at this time. */
    static int high(long time) {
        int best = 0;
        for (int i = 1; i < 10; i++) {
            best = HyperionStars.direction(i, time).field_1351 > HyperionStars.direction(best, time).field_1351 ? i : best;
        }
        return best;
    }

    /** The texts the HUD drew in a frame. */
    static List<String> texts(HyperionHost.Frame f) {
        List<String> out = new ArrayList<>();
        f.hud().forEach(d -> out.add(d.text()));
        return out;
    }

    /** The summed width of the HUD's fills of this colour in a frame. */
    static float fill(HyperionHost.Frame f, int rgb) {
        return (float) f.hud().stream().filter(d -> d.text() == null && (d.color() & 0xFFFFFF) == rgb)
                .mapToDouble(d -> d.x2() - d.x1()).sum();
    }

    /** Job 6: nothing while the skill is not selected; then labels, reticle and card, and the lock's countdown. */
    @Test
    @Order(1)
    void job6Chart() {
        int star = high(18000);
        host.look(HyperionStars.direction(star, 18000));
        assertTrue(host.frame(0F).hud().isEmpty());
        ClientSkills.select(HyperionSkill.INSTANCE);
        HyperionHost.Frame f = host.frame(0F);
        String name = HyperionStars.ALL.get(star).name().toUpperCase();
        assertTrue(texts(f).containsAll(List.of(name, name.substring(0, 1), "RIGHT-CLICK TO LOCK")));
        assertTrue(f.hud().stream().filter(d -> d.x2() - d.x1() == 3 && d.y2() - d.y1() == 1).count() >= 4);
        host.cast();
        f = host.frame(0F);
        assertTrue(texts(f).contains("LOCKED  \u00b7  CLICK THE GROUND"));
        float full = fill(f, 0xFFB964);
        for (int i = 0; i < 200; i++) {
            host.tick();
        }
        assertEquals(0.5, fill(host.frame(0F), 0xFFB964) / full, 0.02);
    }

    /** Job 13: a plate click adds a star; the server keeps and syncs the sheet to every player; the
     * star joins the chart and locks by id; a second click turns it off. */
    @Test
    @Order(2)
    void job13CustomStar() {
        class_3222 other = host.join();
        HyperionCasting.LOCKS.clear(); // the chart's lock
        host.look(new class_243(0.3, 1, -0.2));
        RimuNet.SENT.clear();
        RemoteMenu.click(0, 0, 200, 10, 5, 0);
        assertEquals(2, RimuNet.SENT.stream().filter(s -> s.payload() instanceof CustomStarSyncPayload
                && (s.to().equals(other.method_5667()) || s.to().equals(host.player.method_5667()))).count());
        int i = HyperionStars.ALL.size() - 1;
        assertEquals("custom1", HyperionStars.ALL.get(i).id());
        host.cast();
        assertEquals(i, HyperionStarsClient.locked());
        assertEquals(new HyperionStarLockPayload(i, "custom1"), RimuNet.SENT.get(RimuNet.SENT.size() - 1).payload());
        RemoteMenu.click(0, 0, 200, 10, 17, 0);
        assertEquals(11, HyperionStars.ALL.size());
        assertFalse(HyperionStars.sheet().get(0).on());
    }

    /** A player who joins after an edit is sent the server's whole sheet. */
    @Test
    @Order(3)
    void joinGetsSheet() {
        RimuNet.SENT.clear();
        class_3222 late = host.join();
        assertEquals(late.method_5667(), RimuNet.SENT.get(0).to());
        List<CustomStar> sheet = ((CustomStarSyncPayload) RimuNet.SENT.get(0).payload()).config().sheet();
        assertEquals(List.of("custom1"), sheet.stream().map(CustomStar::id).toList());
    }

    /** The sheet on the wire: at most 16, radius in hundredths, class clamped, direction made unit. */
    @Test
    @Order(4)
    void sheetWire() {
        List<CustomStar> sheet = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            sheet.add(new CustomStar().id("s" + i).clazz(i == 0 ? 9 : -2).radius(1.237F).aim(new class_243(0, 3, 4)));
        }
        var p = CustomStarPayload.PACKET;
        List<CustomStar> back = p.decode(p.encode(CustomStarPayload.of(sheet))).stars();
        assertEquals(16, back.size());
        assertEquals(1.24F, back.get(0).radius(), 1e-6);
        assertEquals(4, back.get(0).clazz());
        assertEquals(0, back.get(1).clazz());
        assertEquals(new class_243(0, 0.6, 0.8).method_1020(back.get(15).direction()).method_1033(), 0, 1e-6);
        assertEquals("s15", back.get(15).id());
    }

    /** Looking: within 9 degrees found, beyond not; by day only the Sun, by night none below the horizon. */
    @Test
    @Order(5)
    void looking() {
        int star = high(18000);
        class_243 d = HyperionStars.direction(star, 18000);
        class_243 side = d.method_1036(new class_243(0, 1, 0)).method_1029();
        class_243 sun = HyperionStars.sunDirection(18000);
        for (double deg : new double[] {8.5, 9.5}) {
            double a = Math.toRadians(deg);
            class_243 v = d.method_1021(Math.cos(a)).method_1019(side.method_1021(Math.sin(a)));
            assertEquals(deg < 9 ? star : -1, HyperionStars.looking(v, 9, 18000, false, sun));
        }
        int low = 0;
        for (int i = 1; i < 10; i++) {
            low = HyperionStars.direction(i, 18000).field_1351 < HyperionStars.direction(low, 18000).field_1351 ? i : low;
        }
        assertEquals(-1, HyperionStars.looking(HyperionStars.direction(low, 18000), 9, 18000, false, sun));
        class_243 noon = HyperionStars.sunDirection(6000);
        assertEquals(10, HyperionStars.looking(noon, 9, 6000, true, noon));
        assertEquals(-1, HyperionStars.looking(HyperionStars.direction(high(6000), 6000), 9, 6000, true, noon));
    }

    /** Labels of stars on one point stack down, each in a slot of its own. */
    @Test
    @Order(6)
    void labelsStack() {
        List<CustomStar> sheet = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            sheet.add(new CustomStar().id("s" + i).name("S" + i).on(true).aim(new class_243(0.3, 1, -0.2)));
        }
        HyperionStars.custom(sheet);
        host.look(new class_243(0.3, 1, -0.2));
        Map<List<Float>, Set<Float>> leaders = new HashMap<>();
        host.frame(0F).hud().stream().filter(d -> d.text() == null && d.x2() - d.x1() == 1)
                .forEach(d -> leaders.computeIfAbsent(List.of(d.x1(), d.y1()), k -> new HashSet<>()).add(d.y2()));
        assertTrue(leaders.values().stream().anyMatch(ends -> ends.size() == 4));
    }
}
