/*
 * Stand-in for the game host around the mod: what Fabric Loader, the Shooting Star and Minecraft
 * do for it, and no more. The constructor registers the Shooting Star's Stellar Remote skill set
 * (its skills, a key and a caster each) and makes a server with one world, a player holding the
 * remote, and the client connected as that player. start() reads the entrypoints from
 * fabric.mod.json and calls them, then fires the join event for that player; join() adds another
 * player and fires it for them too. tick() runs a server tick, then a client tick; frame() runs
 * one frame and calls, at the points where the game would, the methods each mixin hands on to (the
 * mixins themselves are applied by the real host only).
 */
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.rimulib.client.magic.ClientSkills;
import cyou.rimuru.rimulib.client.magic.SkillKeys;
import cyou.rimuru.rimulib.client.magic.SkillTuning;
import cyou.rimuru.rimulib.client.render.PostFx;
import cyou.rimuru.rimulib.skill.Skill;
import cyou.rimuru.rimulib.skill.SkillHolder;
import cyou.rimuru.rimulib.skill.SkillSet;
import cyou.rimuru.rimulib.skill.Tuning;

import dev.ss22.hyperion.client.HyperionCamera;
import dev.ss22.hyperion.client.HyperionClient;
import dev.ss22.hyperion.client.HyperionSky;
import dev.ss22.hyperion.client.HyperionStarHud;
import dev.ss22.hyperion.client.sky.HyperionSkyProgram;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * The stand-in game host: the Shooting Star's remote, a server, a world, a player and its client.
 */
public final class HyperionHost {
    /** The namespace the Shooting Star registers its skills under. */
    public static final String REMOTE = "shooting_star_demo";

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world;
    public final class_638 clientWorld;
    public final class_3222 player;
    public final class_746 me;
    /** The Shooting Star's remote set; null when it registered no skills. */
    public final SkillSet remote;
    private final Camera camera = new Camera();

    /** One of the Shooting Star's own skills. */
    record DemoSkill(String id, String name) implements Skill {
    }

    /** What one frame showed where the mixins hand on: the vertices drawn, the fog colour, the sky
     * brightness and cloud colour, whether clouds and weather were drawn, the camera shake, the post
     * passes run, and the HUD's draws. */
    public record Frame(long vertices, float[] fog, float sky, class_243 clouds, boolean cloudsDrawn,
                        boolean weatherDrawn, float[] shake, int postPasses, List<class_332.Drawn> hud) {
    }

    /** An overworld host whose remote holds these skills (none: the Shooting Star registered none). */
    public HyperionHost(String... skills) {
        this(class_1937.field_25179, skills);
    }

    public HyperionHost(class_5321<class_1937> dimension, String... skills) {
        world = new class_3218(dimension, 64);
        clientWorld = new class_638(dimension, 64);
        UUID id = UUID.randomUUID();
        player = new class_3222(server, world, id);
        me = new class_746(clientWorld, id);
        class_310 client = class_310.method_1551();
        client.field_1687 = clientWorld;
        client.field_1724 = me;
        player.method_5859(0.5, 64, 0.5);
        if (skills.length == 0) {
            remote = null;
            return;
        }
        Skill[] demo = new Skill[skills.length];
        for (int i = 0; i < skills.length; i++) {
            demo[i] = new DemoSkill(skills[i], Character.toUpperCase(skills[i].charAt(0)) + skills[i].substring(1));
        }
        remote = new SkillSet(REMOTE, false, demo);
        remote.extend(demo, (caster, skill, tuning) ->
                caster.method_7353(class_2561.method_43470(skill.name() + " cast"), true));
        for (int i = 0; i < demo.length; i++) {
            SkillKeys.register(demo[i], new class_304(remote.keyName(demo[i]), class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_Z + i, "key.categories." + REMOTE));
        }
        SkillHolder.hold(player, remote);
        SkillHolder.hold(me, remote);
    }

    /** The loader's part: the entrypoints of fabric.mod.json, main then client. */
    public void start() throws ReflectiveOperationException, java.io.IOException {
        JsonObject points;
        try (Reader in = new InputStreamReader(HyperionHost.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            points = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement main : points.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : points.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
        ready(player);
    }

    /** Another player joins the world. */
    public class_3222 join() {
        class_3222 joined = new class_3222(server, world, UUID.randomUUID());
        ready(joined);
        return joined;
    }

    /** The server's part when a player's connection is ready to play: the join event. */
    private void ready(class_3222 joined) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(joined), new PacketSender() {
        }, server);
    }

    /** Sets the time of day on the server (the client follows on its next tick). */
    public void time(long timeOfDay) {
        world.timeOfDay = timeOfDay;
    }

    /** Turns the player (on both sides) to look along {@code direction}. */
    public void look(class_243 direction) {
        class_243 d = direction.method_1029();
        float yaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
        float pitch = (float) Math.toDegrees(-Math.asin(d.field_1351));
        player.method_36456(yaw);
        player.method_36457(pitch);
        me.method_36456(yaw);
        me.method_36457(pitch);
    }

    /** One server tick, then one client tick. */
    public void tick() {
        world.tick();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        // The client's copies follow the server.
        clientWorld.time = world.time;
        clientWorld.timeOfDay = world.timeOfDay;
        clientWorld.rain = world.rain;
        me.method_5859(player.method_23317(), player.method_23318(), player.method_23321());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
    }

    /** A press of the key over one client tick. */
    public void press(class_304 key) {
        key.method_23481(true);
        tick();
        key.method_23481(false);
    }

    /** The remote's use: the client's selected skill, cast on the server with the client's tuning. */
    public boolean cast() {
        Skill skill = ClientSkills.selected(remote);
        return skill != null
                && SkillSet.cast(player, skill, new Tuning(SkillTuning.power(skill), SkillTuning.speed(skill)));
    }

    /** One frame, with each mixin's hand-on at its point in the game's frame; class_286.DRAWS keeps
     * the frame's draws. */
    public Frame frame(float tickDelta) {
        long before = class_286.vertices;
        class_286.DRAWS.clear();
        // HyperionFrameMixin: the head of class_757.method_3192.
        HyperionClient.frameStart(tickDelta);
        // HyperionCameraMixin: the tail of class_4184.method_19321.
        camera.method_19321(clientWorld, me, false, false, tickDelta);
        float[] shake = HyperionCamera.shake(camera.method_19326(), tickDelta);
        if (shake != null) {
            camera.turn(shake);
        }
        // HyperionFogMixin: the return of class_758.method_3210, with a clear day's fog colour.
        float[] fog = {0.47F, 0.65F, 1.0F};
        HyperionSkyProgram.fog(fog, camera);
        // Camera-relative: the camera's rotation only.
        class_4587 pose = new class_4587();
        pose.method_34425(new Matrix4f().rotateX((float) Math.toRadians(camera.method_19329()))
                .rotateY((float) Math.toRadians(camera.method_19330() + 180.0F)));
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0), 16F / 9F, 0.05F, 512F);
        RenderSystem.setProjectionMatrix(projection, RenderSystem.getVertexSorting());
        // HyperionSkyRenderMixin: the tail of class_761.method_3257.
        HyperionClient.renderSky(pose, projection, tickDelta, camera);
        // HyperionSkyMixin: the returns of class_638.method_23783 and method_23785.
        float sky = HyperionSky.skyDarken(1.0F);
        class_243 clouds = HyperionSky.cloudColor(new class_243(1, 1, 1));
        // HyperionWorldMixin: after the particles of class_761.method_22710, before the game pushes
        // the pose onto the model-view stack for the clouds and the weather.
        HyperionClient.renderWorld(pose, projection, tickDelta, camera);
        // HyperionCloudMixin and HyperionWeatherMixin: the heads of method_3259 and method_22714.
        boolean cloudsDrawn = !(HyperionSky.cover() > 0.55F);
        boolean weatherDrawn = !(HyperionSkyProgram.space(tickDelta) > 0.25F);
        int passes = PostFx.render(camera, tickDelta);
        // HyperionGuiMixin: the tail of class_329.method_1753.
        class_332 hud = new class_332(427, 240);
        HyperionStarHud.render(hud, tickDelta);
        return new Frame(class_286.vertices - before, fog, sky, clouds, cloudsDrawn, weatherDrawn, shake, passes,
                hud.drawn);
    }

    /** The game's camera, which the camera mixin turns by the shake. */
    private static final class Camera extends class_4184 {
        void turn(float[] shake) {
            method_19325(method_19330() + shake[0], method_19329() + shake[1]);
        }
    }
}
