/*
 * Wires the strike's client side together: onInitializeClient registers network receivers, the
 * star plate, the post pass, the cutscene hooks, the badge, a per-tick handler and a disconnect
 * reset. Strike packets hop to the client thread, and start() wraps each one in a HyperionFx
 * handed to HyperionFilm.play. tick() handles the skill key and advances HyperionFx.ACTIVE once
 * per world-time step. frameStart, renderSky, renderStage and renderWorld are the per-frame entry
 * points that load the shaders lazily and draw the sky, star and glow. Almost every hook catches
 * its own errors, so one failure switches off a single feature instead of the mod.
 */
package dev.ss22.hyperion.client;

import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.client.magic.SkillKeys;
import cyou.rimuru.rimulib.client.magic.SkillTuning;
import cyou.rimuru.rimulib.client.net.RimuNetClient;
import cyou.rimuru.rimulib.client.render.PostFx;
import cyou.rimuru.rimulib.skill.SkillHolder;
import cyou.rimuru.rimulib.skill.SkillSet;

import dev.ss22.hyperion.HyperionCasting;
import dev.ss22.hyperion.HyperionMod;
import dev.ss22.hyperion.HyperionSkill;
import dev.ss22.hyperion.HyperionStars;
import dev.ss22.hyperion.StarBridge;
import dev.ss22.hyperion.client.render.HyperionGlowAtlas;
import dev.ss22.hyperion.client.render.HyperionRenderTypes;
import dev.ss22.hyperion.client.render.HyperionShaderPacks;
import dev.ss22.hyperion.client.render.HyperionStarRenderer;
import dev.ss22.hyperion.client.render.HyperionVisuals;
import dev.ss22.hyperion.client.sky.HyperionSkyProgram;
import dev.ss22.hyperion.net.CustomStarSyncPayload;
import dev.ss22.hyperion.net.HyperionFxPayload;
import dev.ss22.hyperion.net.HyperionStarLockPayload;

import java.io.IOException;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5912;
import net.minecraft.class_5944;
import net.minecraft.class_638;

import org.joml.Matrix4f;

/**
 * SS-22 Hyperion's client entrypoint: network receivers, the custom-star
 * plate, the post chain, the cutscene hooks, the skill badge, the key
 * handling and the per-frame rendering hooks.
 */
public final class HyperionClient implements ClientModInitializer {
    /**
     * Set before the shaders are loaded, so a failed load is never retried. It is not cleared on
     * disconnect, so the shaders load once per game run.
     */
    private static boolean shadersTried;
    /** The world time of the last tick that advanced the active effects. */
    private static long lastClock = Long.MIN_VALUE;

    @Override
    public void onInitializeClient() {
        // The first four steps each catch their own failures, so a broken feature leaves the later
        // registrations in place.
        receive();
        starPlate();
        postChain();
        film();
        badge();
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> forget());
    }

    private static void starPlate() {
        // The same "star-plate" key is used to check HyperionGuard.broken and to report to
        // HyperionGuard.fail.
        if (HyperionGuard.broken("star-plate")) return;
        try {
            CustomStarPanel.install();
        } catch (Throwable e) {
            HyperionGuard.fail("star-plate", "the custom-star plate in the remote's menu", e);
        }
    }

    /** The skill badge: the strike's spectrum, colored by its radius. */
    private static void badge() {
        HyperionSkill.badge(() -> {
            // The current tuning's power is mapped to a radius, and that radius picks both the §
            // color code and the spectrum text; the trailing §r resets formatting so the color
            // doesn't leak past the badge.
            float power = SkillTuning.power(HyperionSkill.INSTANCE);
            float radius = HyperionCasting.radiusOf(power);
            return " \u00a7" + HyperionVisuals.inkFor(radius).method_36145() + "[" + HyperionVisuals.spectrum(radius) + "]\u00a7r";
        });
    }

    /** Joins the post chain with the strike's screen pass; without it, strikes land without a flash. */
    private static void postChain() {
        try {
            PostFx.register("shooting_star_ss22", HyperionPostFx::capture, HyperionClient::screenFx);
        } catch (Throwable e) {
            HyperionMod.LOG.warn("SS-22 Hyperion couldn't join the post chain; strikes land without a flash.", e);
        }
    }

    private static void screenFx(class_4184 camera, float tickDelta) {
        try {
            HyperionPostFx.frame(camera, tickDelta);
        } catch (Throwable e) {
            HyperionMod.LOG.warn("SS-22 Hyperion's screen effects stopped for this session.", e);
        }
    }

    /** Installs the cutscene's input rules (see {@link HyperionFilm}). */
    private static void film() {
        try {
            HyperionFilm.install();
        } catch (Throwable e) {
            HyperionMod.LOG.warn("SS-22 Hyperion couldn't hook the cutscene's input rules.", e);
        }
    }

    private static void receive() {
        try {
            // Each handler defers its work to the client thread through execute, because the
            // effects, star locks and custom stars are state that the tick and render code read there.
            RimuNetClient.receive(HyperionFxPayload.PACKET,
                    (payload, context) -> context.client().execute(() -> start(payload)));
            RimuNetClient.receive(HyperionStarLockPayload.PACKET, (payload, context) ->
                    context.client().execute(() ->
                            HyperionStarsClient.lock(payload.star(), payload.id())));
            RimuNetClient.receive(CustomStarSyncPayload.PACKET, (payload, context) ->
                    context.client().execute(() -> HyperionStars.custom(payload.config().sheet())));
        } catch (Throwable e) {
            HyperionMod.LOG.warn("SS-22 Hyperion couldn't hook its visuals; strikes still happen without a show.", e);
        }
    }

    /**
     * Once per client tick: key handling, the bridge's notices, and the
     * active effects, advanced only on ticks where the world time moved.
     */
    @SuppressWarnings("null")
    private static void tick() {
        moveKey();
        probeKey();
        try {
            // Bridge failures are swallowed so key handling and effects keep running every tick.
            StarBridge.watch();
        } catch (Throwable ignored) {
        }
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        if (world == null || HyperionFx.ACTIVE.isEmpty()) {
            // Resetting means the first tick after effects reappear or a world loads always
            // advances, even if the world time matches the old value.
            lastClock = Long.MIN_VALUE;
            return;
        }
        long time = world.method_8510();
        // While the world time stands still, for example when the game is paused, client ticks
        // keep coming but the effects hold their place.
        if (time == lastClock) return;  // the world didn't advance
        lastClock = time;
        // A snapshot, since an effect may retire itself while ticking.
        for (HyperionFx fx : List.copyOf(HyperionFx.ACTIVE)) fx.tick(world);
    }

    /** Whether the key (or the raw key) was down on the previous tick. */
    private static boolean keyWasDown;
    /** Whether the key-select line has been logged yet. */
    private static boolean selectedOnce;
    /** Attempts at moving the default key; {@code Integer.MAX_VALUE} once settled. */
    private static int keyTries;

    /** Selects the skill on a fresh press of its key while no screen is open and the skill is held. */
    private static void probeKey() {
        class_304 key = SkillKeys.of(HyperionSkill.INSTANCE);
        if (key == null) return;
        // The raw key is ORed in so that a key made by RemoteKey also opens the skill.
        boolean down = key.method_1434() || RemoteKey.rawKey();
        // Edge detection: only a transition from up to down counts, so holding the key selects
        // once.
        boolean opened = down && !keyWasDown;
        keyWasDown = down;
        // This also consumes one queued press of the binding, so taps that fall between ticks are
        // not lost.
        boolean pressed = key.method_1436();
        if (!opened && !pressed) return;
        class_310 client = class_310.method_1551();
        SkillSet set = SkillSet.of(HyperionSkill.INSTANCE);
        boolean held = client.field_1724 != null && set != null && SkillHolder.holds(client.field_1724, set);
        // Nothing is selected while any screen is open or the player lacks the skill's set.
        if (client.field_1755 != null || !held) return;
        ClientSkills.select(HyperionSkill.INSTANCE);
        if (!selectedOnce) {
            selectedOnce = true;
            HyperionMod.LOG.info("SS-22 Hyperion selects on its key again ({}).", key.method_16007().getString());
        }
    }

    /** Moves the skill's default key to F8, or makes an own key when the remote gives none. */
    @SuppressWarnings("null")
    private static void moveKey() {
        // Starts at 0, so this allows about 400 ticks. Once a try sets Integer.MAX_VALUE, this
        // test returns before the increment, so the counter never overflows.
        if (keyTries > 400) return;  // ~20 s of tries, then leave it be
        // Incremented before the attempt, so only the very first failure (keyTries == 1) logs a
        // warning; later failures stay silent.
        keyTries++;
        try {
            class_304 key = SkillKeys.of(HyperionSkill.INSTANCE);
            if (key == null) {
                // Keep retrying until either the remote hands out a key or our own is made.
                if (RemoteKey.attach() != null) {
                    keyTries = Integer.MAX_VALUE;
                    HyperionMod.LOG.info("SS-22 Hyperion got no key from the Stellar Remote and made its own (F8).");
                }
                return;
            }
            String now = key.method_16007().getString();
            // Treats B, V, M or an untranslated "key.keyboard." name as a placeholder default
            // worth moving; anything else counts as the player's choice.
            boolean temporary = "B".equalsIgnoreCase(now) || "V".equalsIgnoreCase(now)
                    || "M".equalsIgnoreCase(now) || now.startsWith("key.keyboard.");
            if (!temporary) {
                keyTries = Integer.MAX_VALUE;
                return;  // any other key is left as it is
            }
            // Rebinds to the key that RemoteKey supplies, then marks the work settled so it is
            // never redone this run.
            SkillKeys.rebind(HyperionSkill.INSTANCE, RemoteKey.key());
            keyTries = Integer.MAX_VALUE;
            HyperionMod.LOG.info("SS-22 Hyperion moved its default key from {} to F8.", now);
        } catch (Throwable e) {
            if (keyTries == 1) HyperionMod.LOG.warn("SS-22 Hyperion could not move its default key", e);
        }
    }

    /** Clears every client-kept state on disconnect. */
    private static void forget() {
        // Clears the cutscene state, the client star locks and the active effects, so nothing from
        // the old server survives into the next world.
        HyperionFilm.clear();
        HyperionStarsClient.forget();
        HyperionFx.clear();
    }

    /**
     * Once per frame: loads the shaders as soon as a world exists, updates
     * the shader-pack state and the sky program, and under a shader pack
     * paints the glow atlas, and the sky while a strike is active.
     */
    public static void frameStart(float tickDelta) {
        shaders();
        HyperionShaderPacks.update();
        HyperionSkyProgram.update(tickDelta);
        // The glow atlas is painted only under a shader pack with a world loaded (the night stars
        // need it too), and the sky pass only while at least one strike is active.
        if (HyperionShaderPacks.active() && class_310.method_1551().field_1687 != null) {
            HyperionGlowAtlas.paint(HyperionRenderTypes.shader());
            if (!HyperionFx.ACTIVE.isEmpty()) {
                HyperionSkyProgram.paint(tickDelta);
            }
        }
    }

    private static void shaders() {
        // Waits for the first frame with a world, because loading needs the game's resource
        // manager ready.
        if (shadersTried || class_310.method_1551().field_1687 == null) return;
        shadersTried = true;
        // The glow shader is loaded only if the render types don't already have one, but the sky
        // shader is always attempted.
        if (!HyperionRenderTypes.ready()) {
            HyperionRenderTypes.setShader(load("hyperion_glow", class_290.field_1580,
                    "the strike's light won't be drawn"));
        }
        HyperionSkyProgram.setShader(load("hyperion_sky",
                class_290.field_1592, "the sky won't change during a strike"));
    }

    private static class_5944 load(String shader, class_293 format, String consequence) {
        try {
            return new class_5944(ownNamespace(shader), shader, format);
        } catch (IOException | RuntimeException e) {
            HyperionMod.LOG.error("SS-22 Hyperion's {} shader didn't load, so {}", shader, consequence, e);
            return null;
        }
    }

    /**
     * Resolves {@code minecraft:shaders/core/<shader>…} from the
     * {@code shooting_star_ss22} namespace instead; everything else as usual.
     */
    private static class_5912 ownNamespace(String shader) {
        class_3300 manager = class_310.method_1551().method_1478();
        String prefix = "shaders/core/" + shader;
        // For "hyperion_glow", a request for minecraft:shaders/core/hyperion_glow.json is read as
        // shooting_star_ss22:shaders/core/hyperion_glow.json. Other paths, including other core
        // shaders, resolve normally. Because this is a prefix match, any name beginning with the
        // shader's name is redirected too.
        return id -> {
            String path = id.method_12832();
            if ("minecraft".equals(id.method_12836()) && path.startsWith(prefix)) {
                return manager.method_14486(new class_2960("shooting_star_ss22", path));
            }
            return manager.method_14486(id);
        };
    }

    /** Draws the strike's sky, unless the sky is fully space (then the world stage draws it). */
    public static void renderSky(class_4587 matrices, Matrix4f projection, float tickDelta, class_4184 camera) {
        // Uses the opposite test from renderWorld, so in any frame the sky is drawn by exactly one
        // of the two methods.
        if (HyperionSkyProgram.space(0.0F) > 0.999F) return;
        try {
            HyperionSkyProgram.render(matrices, projection, tickDelta, camera);
        } catch (Throwable e) {
            HyperionMod.LOG.warn("SS-22 Hyperion's sky stopped for this session.", e);
        }
    }

    /** The world stage, drawn from a bare model-view matrix. */
    public static void renderStage(Matrix4f projection, Matrix4f relative, float tickDelta, class_4184 camera) {
        // Wraps the bare matrix in a fresh stack so renderWorld can take the same input as the
        // matrix-stack callers.
        class_4587 relativeStack = new class_4587();
        relativeStack.method_34425(relative);
        renderWorld(relativeStack, projection, tickDelta, camera);
    }

    /** The world stage: the sky when it is fully space, then the star and its light. */
    public static void renderWorld(class_4587 relative, Matrix4f projection, float tickDelta, class_4184 camera) {
        if (HyperionSkyProgram.space(0.0F) > 0.999F) {
            try {
                HyperionSkyProgram.render(relative, projection, tickDelta, camera);
            } catch (Throwable e) {
                HyperionMod.LOG.warn("SS-22 Hyperion's sky stopped for this session.", e);
            }
        }
        try {
            // In its own try block, so a failing sky doesn't stop the star and its light, or the
            // other way round.
            HyperionStarRenderer.render(relative, projection, tickDelta, camera);
        } catch (Throwable e) {
            HyperionMod.LOG.warn("SS-22 Hyperion's light stopped for this session.", e);
        }
    }

    private static void start(HyperionFxPayload payload) {
        // Packets that arrive with no world loaded are dropped rather than queued.
        if (class_310.method_1551().field_1687 == null) return;
        HyperionMod.LOG.info("SS-22 Hyperion strike started (skill {}).",
                StarBridge.installed() ? String.valueOf(StarBridge.skillIndex()) : "not installed");
        HyperionFilm.play(new HyperionFx(payload));
    }
}
