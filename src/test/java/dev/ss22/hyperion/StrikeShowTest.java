/*
 * Tests the strike's client side on the stand-in host: the night stars (job 7), the strike show
 * (job 10), the strike sky (job 11) and the disconnect reset (job 14), then the rules they rest
 * on: the camera shake's envelope and the film's gate on a foreign film.
 */
package dev.ss22.hyperion;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.client.film.Film;
import cyou.rimuru.rimulib.client.film.FilmInput;
import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.net.RimuNet;
import dev.ss22.hyperion.client.HyperionFilm;
import dev.ss22.hyperion.client.HyperionFx;
import dev.ss22.hyperion.client.HyperionStarsClient;
import dev.ss22.hyperion.client.sky.HyperionSkyProgram;
import dev.ss22.hyperion.net.HyperionFxPayload;
import dev.ss22.hyperion.net.HyperionStarLockPayload;
import example.HyperionHost;
import example.HyperionHost.Frame;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;

/** The strike's show, sky and reset on the client, and the shake's and film's rules. */
@TestMethodOrder(OrderAnnotation.class)
class StrikeShowTest {
    static HyperionHost host;

    @BeforeAll
    static void start() throws Exception {
        host = new HyperionHost("meteor", "comet", "aurora");
        host.start();
        ClientSkills.select(HyperionSkill.INSTANCE);
    }

    /** Sends a strike 8 blocks wide, dx blocks east of the player, straight to the client. */
    static HyperionFx strike(double dx, boolean collapse) {
        RimuNet.send(host.player, HyperionFxPayload.PACKET, new HyperionFxPayload(0, new class_243(
                host.player.method_23317() + dx, 64, host.player.method_23321()), 7L, 64, 800, 1F, 1F, collapse,
                6, "Betelgeuse", 4, 1, collapse ? 1 : 0));
        return HyperionFx.top();
    }

    /** Ticks until the strike's clock reaches c (or it retires, c < 0), then draws a frame. */
    static Frame until(HyperionFx fx, float c) {
        for (int i = 0; i < 1200 && HyperionFx.ACTIVE.contains(fx) && (c < 0 || fx.clock(0F) < c); i++) host.tick();
        return host.frame(0F);
    }

    /** Job 7: the chart's night stars push glow while looked at, none by day. */
    @Test @Order(1)
    void nightStars() {
        host.look(HyperionStars.direction(6, 18000));
        host.time(6000);
        host.tick();
        assertEquals(0, host.frame(0F).vertices());
        host.time(18000);
        host.tick();
        assertTrue(host.frame(0F).vertices() > 0);
    }

    /** Job 10: a locked star's strike plays on film, flashes, opens its hole, shakes, then retires. */
    @Test @Order(2)
    void strikeShow() {
        host.cast();
        host.tick();
        host.look(new class_243(0.3, -1, 0.2));
        host.cast();
        HyperionFx fx = HyperionFx.top();
        assertTrue(fx.collapse() && HyperionFilm.filming() && FilmInput.held(FilmInput.Kind.MOVE));
        boolean glow = false, flash = false, hole = false;
        for (int i = 0; i < 1200 && !HyperionFx.ACTIVE.isEmpty(); i++) {
            host.tick();
            Frame f = host.frame(0F);
            float since = fx.clock(0F) - 636;
            glow |= since < -40 && f.vertices() > 24;  // more than the sky's cube
            flash |= since >= 0 && f.postPasses() > 0;
            hole |= since > 180 && since < 255 && fx.visuals().hole().on > 0 && f.shake() != null;
            assertFalse(HyperionFilm.filming() && f.shake() != null);
        }
        assertTrue(glow && flash && hole && HyperionFx.ACTIVE.isEmpty());
        assertEquals(0, host.frame(0F).vertices());
    }

    /** Job 11: the sky turns toward space during a strike and back to vanilla after. */
    @Test @Order(3)
    void strikeSky() {
        Frame f = until(strike(0, false), 400);
        assertTrue(HyperionSkyProgram.space(0F) > 0 && f.fog()[2] < 1F && f.sky() < 1F && f.clouds().field_1352 < 1);
        assertFalse(f.weatherDrawn() || f.cloudsDrawn());
        f = until(HyperionFx.top(), -1);
        assertArrayEquals(new float[]{0.47F, 0.65F, 1F}, f.fog());
        assertTrue(HyperionSkyProgram.space(0F) == 0 && f.sky() == 1F && f.clouds().field_1352 == 1);
        assertTrue(f.weatherDrawn() && f.cloudsDrawn());
    }

    /** Job 14: a disconnect forgets the film, the lock and the running strikes. */
    @Test @Order(4)
    void disconnect() {
        RimuNet.send(host.player, HyperionStarLockPayload.PACKET, new HyperionStarLockPayload(6, ""));
        strike(0, false);
        assertTrue(HyperionFilm.filming() && HyperionStarsClient.locked() == 6);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, class_310.method_1551());
        assertTrue(!HyperionFilm.filming() && Film.onScreen() == null);
        assertTrue(HyperionStarsClient.locked() < 0 && HyperionFx.ACTIVE.isEmpty());
    }

    /** The shake off film (4 radii out): none before the build-up, strong at the impact, faded 100
     * ticks on, again in the collapse window, none once retired or beyond 9 radii. */
    @Test @Order(5)
    void shakeEnvelope() {
        HyperionFx fx = strike(32, true);
        assertFalse(fx.isFilmed() || HyperionFilm.filming());
        assertNull(until(fx, 600).shake());
        float most = 0;
        for (int c = 637; c < 645; c++) most = Math.max(most, size(until(fx, c).shake()));
        assertTrue(most > 0.2F);
        assertTrue(size(until(fx, 736).shake()) < 0.3F);
        assertNotNull(until(fx, 836).shake());
        assertNull(until(fx, -1).shake());
        assertNull(until(strike(80, false), 637).shake());
    }

    static float size(float[] shake) {
        return shake == null ? 0 : Math.abs(shake[0]) + Math.abs(shake[1]);
    }

    /** The film's gate: with another mod's film on, a near strike is not filmed and shows no flash. */
    @Test @Order(6)
    void foreignFilm() {
        Film.start("other");
        HyperionFx fx = strike(0, false);
        assertTrue(!fx.isFilmed() && !HyperionFilm.filming() && HyperionFilm.foreign());
        Frame f = until(fx, 638);
        assertEquals(0, f.postPasses());
        assertNotNull(f.shake());
        Film.stop("other");
    }
}
