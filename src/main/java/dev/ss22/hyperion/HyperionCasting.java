/*
 * The server side of a cast, in its two uses. With no lock, or one 400 ticks (of the time of day)
 * old, the cast locks the star under the caster's view (within 9 degrees) and tells the caster's
 * client; it is refused in the action bar outside the overworld, in rain, or off any star. A lock
 * that runs out is dropped on the world's tick, and the client told so. With a lock, the cast aims
 * at the ground, sends the strike to every player of the world, drops the lock (telling the
 * caster's client) and files a Strike that tick() runs on the world's server ticks, on a clock of
 * ticks times the cast's speed: at once the ground is cleared (others out, the caster lifted when
 * inside); a second before the impact the caster is set down outside the rim and warded; at clock
 * 636 the impact ejects the players inside, erases the living non-players inside the radius and
 * hits those on the rim; a second later the caster is settled and the strike ends.
 */
package dev.ss22.hyperion;

import cyou.rimuru.rimulib.net.RimuNet;

import dev.ss22.hyperion.net.HyperionFxPayload;
import dev.ss22.hyperion.net.HyperionStarLockPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * Locks stars and runs the strikes they are called down in.
 */
public final class HyperionCasting {
    /** A lock this many ticks of the time of day old is spent. */
    static final long LOCK_TICKS = 400L;
    /** Degrees from the view within which a star is locked. */
    static final double CONE = 9.0;
    /** The clock tick of the impact. */
    static final float IMPACT = 636F;
    /** The rim reaches this many radii out. */
    static final double RIM = 1.5;
    /** Damage of the rim's hit, per unit of power. */
    static final float RIM_DAMAGE = 10F;
    /** How far the caster may aim, and how far a miss is pulled in. */
    private static final double REACH = 160.0;
    private static final double CAP = 64.0;

    /** The live lock of each caster, by UUID. */
    static final Map<UUID, Lock> LOCKS = new HashMap<>();
    /** The running strikes, of every world. */
    static final List<Strike> STRIKES = new ArrayList<>();

    /** A locked star: its index in HyperionStars.ALL, its id when custom (else ""), and the time of day. */
    record Lock(int star, String id, long at) {
    }

    private HyperionCasting() {
    }

    /** The blast radius in blocks for a power: 3 plus 5 per unit of power, at most 64. */
    public static float radiusOf(float power) {
        return Math.min(64F, 3F + 5F * (power > 0F ? power : 0F));
    }

    /** One cast of the skill by {@code caster}. */
    public static void cast(class_3222 caster, CastTuning tuning) {
        class_3218 level = caster.method_51469();
        // The time of day, on which the client counts the lock down too.
        long now = level.method_8532();
        Lock lock = LOCKS.get(caster.method_5667());
        int star = lock == null || now - lock.at() >= LOCK_TICKS ? -1 : find(lock);
        if (star < 0) {
            lock(caster, level, now);
            return;
        }
        LOCKS.remove(caster.method_5667());
        unlock(caster);
        HyperionStars.Star s = HyperionStars.ALL.get(star);
        class_243 at = StarBridge.aimGround(caster, REACH, CAP);
        // The star's own radius is its blast at power 1; the tuning scales it as it scales radiusOf.
        double radius = s.radius() * radiusOf(tuning.power()) / radiusOf(1F);
        HyperionFxPayload fx = new HyperionFxPayload(StarBridge.skillIndex(), at,
                ThreadLocalRandom.current().nextLong(), class_3532.method_15357(at.field_1351),
                (int) Math.round(radius * 100.0), tuning.power(), tuning.speed(), s.hole() != 0,
                star, s.name(), s.clazz(), s.nebula(), s.hole());
        for (class_3222 player : level.method_18456()) {
            RimuNet.send(player, HyperionFxPayload.PACKET, fx);
        }
        STRIKES.add(new Strike(level, caster, at, radius, tuning));
    }

    /** Runs this world's strikes one server tick on, and drops the locks of its players that ran out. */
    public static void tick(class_3218 level) {
        long now = level.method_8532();
        for (class_3222 player : level.method_18456()) {
            Lock lock = LOCKS.get(player.method_5667());
            if (lock != null && now - lock.at() >= LOCK_TICKS) {
                LOCKS.remove(player.method_5667());
                unlock(player);
            }
        }
        STRIKES.removeIf(strike -> strike.level == level && strike.step());
    }

    /** The lock's star in ALL now: custom stars by id, as the sheet may have moved them; -1 when gone. */
    private static int find(Lock lock) {
        if (lock.id().isEmpty()) {
            return lock.star() < HyperionStars.ALL.size() ? lock.star() : -1;
        }
        for (int i = 0; i < HyperionStars.ALL.size(); i++) {
            HyperionStars.Star s = HyperionStars.ALL.get(i);
            if (s.custom() && s.id().equals(lock.id())) {
                return i;
            }
        }
        return -1;
    }

    /** Tells the player's client that nothing is locked: an index out of range. */
    private static void unlock(class_3222 player) {
        RimuNet.send(player, HyperionStarLockPayload.PACKET, new HyperionStarLockPayload(-1, ""));
    }

    /** The first use of the cast: lock the star under the view, or say why not. */
    private static void lock(class_3222 caster, class_3218 level, long now) {
        if (!class_1937.field_25179.equals(level.method_27983())) {
            StarBridge.deny(caster, "The stars answer only in the overworld.");
            return;
        }
        if (level.method_8419()) {
            StarBridge.deny(caster, "The rain hides the stars.");
            return;
        }
        long time = level.method_8532();
        int star = HyperionStars.looking(caster.method_5828(1F), CONE, time, HyperionStars.day(time),
                HyperionStars.sunDirection(time));
        if (star < 0) {
            StarBridge.deny(caster, "Centre on a star to lock it.");
            return;
        }
        HyperionStars.Star s = HyperionStars.ALL.get(star);
        // Only a custom star is sent with its id: the client looks an id up among the custom stars.
        String id = s.custom() ? s.id() : "";
        LOCKS.put(caster.method_5667(), new Lock(star, id, now));
        RimuNet.send(caster, HyperionStarLockPayload.PACKET, new HyperionStarLockPayload(star, id));
    }

    /** One running strike and the stage it has reached. */
    static final class Strike {
        final class_3218 level;
        final class_3222 caster;
        final class_243 at;
        final double radius;
        final float power;
        final float speed;
        /** Where others are put, and where the caster is set down: past the rim. */
        final double clear;
        int ticks;
        /** 0 to clear the ground, 1 to clear the caster, 2 the impact, 3 to settle. */
        int stage;

        Strike(class_3218 level, class_3222 caster, class_243 at, double radius, CastTuning tuning) {
            this.level = level;
            this.caster = caster;
            this.at = at;
            this.radius = radius;
            this.power = tuning.power();
            this.speed = tuning.speed();
            this.clear = radius * RIM + 4.0;
        }

        /** One tick: runs every stage whose clock has come. @return whether the strike is over */
        boolean step() {
            float clock = ticks++ * speed;
            // A second of ticks, on the clock.
            float second = 20F * speed;
            if (stage == 0) {
                StarBridge.clearOut(level, caster, at, radius, clear);
                stage = 1;
            }
            if (stage == 1 && clock >= IMPACT - second) {
                if (Math.hypot(caster.method_23317() - at.field_1352, caster.method_23321() - at.field_1350)
                        < radius * RIM) {
                    StarBridge.liftClear(caster, at, 0.0, clear, 200);
                }
                StarBridge.ward(caster);
                stage = 2;
            }
            if (stage == 2 && clock >= IMPACT) {
                impact();
                stage = 3;
            }
            if (stage == 3 && clock >= IMPACT + second) {
                StarBridge.settle(caster, at, radius);
                return true;
            }
            return false;
        }

        /** Players inside are thrown out; the living inside are erased and those on the rim hit. */
        private void impact() {
            StarBridge.eject(level, at, radius, clear, 14.0, null);
            List<class_1309> inside = new ArrayList<>();
            List<class_1309> rim = new ArrayList<>();
            // Gathered first: erasing removes entities from the list being walked.
            for (class_1297 e : level.method_27909()) {
                double d = e.method_19538().method_1022(at);
                if (d <= radius * RIM && StarBridge.affects(e, caster)) {
                    (d <= radius ? inside : rim).add((class_1309) e);
                }
            }
            for (class_1309 target : inside) {
                StarBridge.strike(level, target, caster);
            }
            for (class_1309 target : rim) {
                StarBridge.hit(level, target, caster, RIM_DAMAGE * power);
            }
        }
    }
}
