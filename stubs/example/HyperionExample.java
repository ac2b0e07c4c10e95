/*
 * The example: starts SS-22 Hyperion on the stand-in host as the game would, has the player select
 * the skill on its key, lock a star at night and call it down on the ground among a few mobs, and
 * prints what happened, from the join to the strike's retirement; then adds a custom star on the
 * remote menu's plate, which the server sends to every player, and locks it.
 */
package example;

import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.client.magic.SkillKeys;
import cyou.rimuru.rimulib.client.menu.RemoteMenu;
import cyou.rimuru.rimulib.net.RimuNet;
import cyou.rimuru.rimulib.skill.Skill;

import dev.ss22.hyperion.HyperionSkill;
import dev.ss22.hyperion.HyperionStars;
import dev.ss22.hyperion.StarBridge;
import dev.ss22.hyperion.client.HyperionFx;
import dev.ss22.hyperion.client.HyperionStarsClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_332;

/**
 * Runs the mod's two casts on the stand-in host and prints each step.
 */
public final class HyperionExample {
    private HyperionExample() {
    }

    public static void main(String[] args) throws Exception {
        HyperionHost host = new HyperionHost("meteor", "comet", "aurora");
        host.start();
        List<String> names = new ArrayList<>();
        for (Skill skill : host.remote.skills) {
            names.add(skill.name());
        }
        System.out.println("Joined the Stellar Remote: " + StarBridge.installed() + "; it lists " + names);

        host.time(18000);  // midnight
        host.tick();
        class_304 key = SkillKeys.of(HyperionSkill.INSTANCE);
        System.out.println("The skill's key: " + key.method_16007().getString());
        host.press(key);
        System.out.println("Selected on its key: " + (ClientSkills.selected(host.remote) == HyperionSkill.INSTANCE));

        // Look at the highest night star.
        int star = -1;
        for (int i = 0; i < HyperionStars.ALL.size(); i++) {
            if (!HyperionStars.ALL.get(i).daytime() && (star < 0 || HyperionStars.direction(i, 18000).field_1351
                    > HyperionStars.direction(star, 18000).field_1351)) {
                star = i;
            }
        }
        host.look(HyperionStars.direction(star, 18000));
        HyperionHost.Frame chart = host.frame(0F);
        System.out.println("The star chart drew " + chart.hud().size() + " things; night stars pushed "
                + chart.vertices() + " vertices");
        host.cast();
        host.tick();
        System.out.println("First cast locked: " + HyperionStars.ALL.get(HyperionStarsClient.locked()).name());

        // The cast at the ground, then three mobs: inside the blast, on its rim and far out.
        host.look(new class_243(0.3, -1, 0.2));
        host.cast();
        HyperionFx fx = HyperionFx.top();
        System.out.printf("Second cast struck at %s, radius %.1f blocks%n", fx.target(), fx.radius());
        List<class_1309> mobs = new ArrayList<>();
        for (double d : new double[]{0.5, 1.25, 5}) {
            class_1309 mob = new class_1309(host.world);
            mob.method_5859(fx.target().field_1352 + d * fx.radius(), 64, fx.target().field_1350);
            mobs.add(mob);
        }
        long drawn = 0;
        for (int tick = 1; !HyperionFx.ACTIVE.isEmpty() && tick < 3000; tick++) {
            host.tick();
            drawn += host.frame(0.5F).vertices();
            if (tick == 600 || tick == 640 || tick == 700) {
                List<String> alive = new ArrayList<>();
                for (class_1309 mob : mobs) {
                    alive.add(mob.method_5805() ? String.format("alive (%.0f hp)", mob.method_6032()) : "erased");
                }
                System.out.printf("Tick %d: clock %.0f, caster at y %.1f, mobs %s%n", tick, fx.clock(0F),
                        host.player.method_23318(), alive);
            }
        }
        System.out.printf("The strike retired; it drew %d vertices; the caster stands at y %.1f%n",
                drawn, host.player.method_23318());

        // A second player joins; a click on the plate's head row adds a star where the player looks.
        host.join();
        host.look(new class_243(0.2, 1, 0.5));
        RimuNet.SENT.clear();
        RemoteMenu.click(0, 0, 200, 5, 5, 0);
        System.out.println("The plate's sheet reached the server, which sent it to "
                + RimuNet.SENT.stream().filter(sent -> sent.id().method_12832().equals("custom_star_sync")).count()
                + " players; the chart's card names it: " + host.frame(0F).hud().stream()
                .map(class_332.Drawn::text).anyMatch("CUSTOM 1"::equals));
        host.cast();
        host.tick();
        System.out.println("A cast locked: " + HyperionStars.ALL.get(HyperionStarsClient.locked()).name());
    }
}
