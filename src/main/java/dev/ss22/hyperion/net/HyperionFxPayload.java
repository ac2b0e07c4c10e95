/*
 * Holds one strike effect as immutable fields and encodes them in a fixed field order: write emits
 * each field in turn and read consumes them in that same order, so adding or moving a field needs
 * the same change in both. The radius stays an integer count of hundredths and is turned into
 * blocks only by radiusBlocks.
 */
package dev.ss22.hyperion.net;

import cyou.rimuru.rimulib.net.RimuPacket;

import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * The HYPERION strike effect: the skill, target point, seed, ground patch and
 * the star class that struck.
 *
 * <p>
 * Wire: {@code varint skill, double x,y,z, long seed, varint ground, varint
 * radius (hundredths of a block), float power, float speed, boolean collapse,
 * varint star, String name (max 32), byte clazz, byte nebula, byte hole}.
 */
public final class HyperionFxPayload {
	/**
	 * Payload id {@code shooting_star_ss22:strike_fx}.
	 */
	public static final RimuPacket<HyperionFxPayload> PACKET = RimuPacket.of(
			new class_2960("shooting_star_ss22", "strike_fx"),
			HyperionFxPayload.class,
			HyperionFxPayload::write, HyperionFxPayload::read);

	private final int skill;
	private final class_243 target;
	private final long seed;
	private final int ground;
	/**
	 * Hundredths of a block, as sent; 375 stands for 3.75 blocks.
	 */
	private final int radius;
	private final float power;
	private final float speed;
	private final boolean collapse;
	private final int star;
	private final String name;
	private final int clazz;
	private final int nebula;
	private final int hole;

	public HyperionFxPayload(int skill, class_243 target, long seed, int ground, int radius,
			float power, float speed, boolean collapse,
			int star, String name, int clazz, int nebula, int hole) {
		this.skill = skill;
		this.target = target;
		this.seed = seed;
		this.ground = ground;
		this.radius = radius;
		this.power = power;
		this.speed = speed;
		this.collapse = collapse;
		this.star = star;
		// A null name is stored as empty, so write always has a string to send.
		this.name = name == null ? "" : name;
		this.clazz = clazz;
		this.nebula = nebula;
		this.hole = hole;
	}

	public int skill() {
		return skill;
	}

	public class_243 target() {
		return target;
	}

	public long seed() {
		return seed;
	}

	public int ground() {
		return ground;
	}

	/** Patch radius in blocks; it is carried in hundredths of a block. */
	public float radiusBlocks() {
		return radius / 100f;
	}

	public float power() {
		return power;
	}

	public float speed() {
		return speed;
	}

	public boolean collapse() {
		return collapse;
	}

	public int star() {
		return star;
	}

	public String name() {
		return name;
	}

	public int clazz() {
		return clazz;
	}

	public int nebula() {
		return nebula;
	}

	public int hole() {
		return hole;
	}

	private static void write(HyperionFxPayload p, class_2540 buf) {
		// A varint takes fewer bytes for small non-negative values, while negative ones take five;
		// the position is sent as full doubles and power and speed as floats.
		buf.method_10804(p.skill);
		buf.writeDouble(p.target.field_1352);
		buf.writeDouble(p.target.field_1351);
		buf.writeDouble(p.target.field_1350);
		buf.writeLong(p.seed);
		buf.method_10804(p.ground);
		buf.method_10804(p.radius);
		buf.writeFloat(p.power);
		buf.writeFloat(p.speed);
		buf.writeBoolean(p.collapse);
		buf.method_10804(p.star);
		// The name is written with a limit of 32, and read applies the same limit.
		buf.method_10788(p.name, 32);
		// writeByte keeps only the low eight bits and readByte returns a signed byte, so clazz,
		// nebula and hole survive the trip only for values from -128 to 127; 200 comes back as
		// -56.
		buf.writeByte(p.clazz);
		buf.writeByte(p.nebula);
		buf.writeByte(p.hole);
	}

	private static HyperionFxPayload read(class_2540 buf) {
		// Java evaluates arguments left to right, so this call reads the fields in exactly the
		// order write sent them, and the three doubles become x, y and z in turn.
		return new HyperionFxPayload(
				buf.method_10816(),
				new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()),
				buf.readLong(),
				buf.method_10816(),
				buf.method_10816(),
				buf.readFloat(),
				buf.readFloat(),
				buf.readBoolean(),
				buf.method_10816(),
				buf.method_10800(32),
				buf.readByte(),
				buf.readByte(),
				buf.readByte());
	}
}
