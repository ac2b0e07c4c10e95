/*
 * The custom-star plate in the Stellar Remote's menu (RimuLib). It lists the custom stars of
 * HyperionStars.sheet(), a row each with its name and ON or OFF, under a head row. A click on the
 * head adds a star aimed where the player looks; a click on a star's row switches it on or off.
 * Each edit sends the whole sheet to the server as CustomStarPayload; the list changes when the
 * server's CustomStarSyncPayload comes back.
 */
package dev.ss22.hyperion.client;

import cyou.rimuru.rimulib.client.menu.RemoteMenu;
import cyou.rimuru.rimulib.client.net.RimuNetClient;

import dev.ss22.hyperion.CustomStar;
import dev.ss22.hyperion.HyperionStars;
import dev.ss22.hyperion.net.CustomStarPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_332;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * The remote menu's plate that edits the custom stars.
 */
public final class CustomStarPanel implements RemoteMenu.Plate {
    /** Row height in GUI pixels. */
    private static final int ROW = 12;
    /** At most eight stars, as many as CustomStarPayload.sheet() keeps. */
    private static final int MOST = 8;

    private CustomStarPanel() {
    }

    public static void install() {
        RemoteMenu.register("shooting_star_ss22:custom_stars", new CustomStarPanel());
    }

    @Override
    public int height() {
        return ROW * (1 + HyperionStars.sheet().size());
    }

    @Override
    public void draw(class_332 graphics, int x, int y, int width) {
        List<CustomStar> sheet = HyperionStars.sheet();
        graphics.method_25294(x, y, x + width, y + height(), 0xA0101822);
        HyperionType.left(graphics, "CUSTOM STARS", x + 4, y + 2, 0xFFFFFFFF);
        HyperionType.right(graphics, sheet.size() < MOST ? "+ ADD" : "FULL", x + width - 4, y + 2, 0xFFFFC984);
        for (int i = 0; i < sheet.size(); i++) {
            CustomStar star = sheet.get(i);
            int top = y + ROW * (i + 1) + 2;
            int ink = star.on() ? 0xFFFFFFFF : 0xFF808890;
            HyperionType.left(graphics, star.name().toUpperCase(Locale.ROOT), x + 4, top, ink);
            HyperionType.right(graphics, star.on() ? "ON" : "OFF", x + width - 4, top, ink);
        }
    }

    @Override
    public void click(int x, int y, int width, int button) {
        List<CustomStar> sheet = new ArrayList<>(HyperionStars.sheet());
        int row = y / ROW;
        if (row == 0) {
            if (!add(sheet)) return;
        } else if (row <= sheet.size()) {
            // normalise() gives a copy, so the shown sheet stays as it is until the server answers.
            CustomStar star = sheet.get(row - 1);
            sheet.set(row - 1, star.normalise().on(!star.on()));
        } else {
            return;
        }
        RimuNetClient.send(CustomStarPayload.PACKET, CustomStarPayload.of(sheet));
    }

    /** Adds a star aimed along the player's view, under the first free id. */
    private static boolean add(List<CustomStar> sheet) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || sheet.size() >= MOST) return false;
        int n = 1;
        while (taken(sheet, "custom" + n)) n++;
        sheet.add(new CustomStar().id("custom" + n).name("Custom " + n).on(true).aim(player.method_5828(1.0F)));
        return true;
    }

    private static boolean taken(List<CustomStar> sheet, String id) {
        for (CustomStar star : sheet) if (id.equals(star.id())) return true;
        return false;
    }
}
