/*
 * The common entrypoint. onInitialize joins the skill to the Stellar Remote (on failure it records
 * why in StarBridge.problem and the game goes on without the skill), keeps the custom-star sheet a
 * client sends and sends it on to every player, sends it to each player who joins, and runs the
 * casting's strikes on each world's server tick.
 */
package dev.ss22.hyperion;

import cyou.rimuru.rimulib.net.RimuNet;

import dev.ss22.hyperion.net.CustomStarPayload;
import dev.ss22.hyperion.net.CustomStarSyncPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SS-22 Hyperion's main entrypoint and shared logger.
 */
public final class HyperionMod implements ModInitializer {
    public static final Logger LOG = LoggerFactory.getLogger("shooting_star_ss22");

    @Override
    public void onInitialize() {
        try {
            StarBridge.install();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            StarBridge.problem = e.getMessage() != null ? e.getMessage() : e.toString();
            LOG.warn("SS-22 Hyperion could not join the Stellar Remote: {}", StarBridge.problem);
        }
        RimuNet.receive(CustomStarPayload.PACKET, (payload, context) -> context.server().execute(() -> {
            HyperionStars.custom(payload.sheet());
            CustomStarSyncPayload sync = sync();
            for (class_3222 player : context.server().method_3760().method_14571()) {
                RimuNet.send(player, CustomStarSyncPayload.PACKET, sync);
            }
        }));
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                RimuNet.send(handler.field_14140, CustomStarSyncPayload.PACKET, sync()));
        ServerTickEvents.END_WORLD_TICK.register(HyperionCasting::tick);
    }

    /** The server's whole custom-star sheet, as it is sent to the players. */
    private static CustomStarSyncPayload sync() {
        return new CustomStarSyncPayload(CustomStarPayload.of(HyperionStars.sheet()));
    }
}
