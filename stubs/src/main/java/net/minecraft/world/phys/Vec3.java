// Stand-in for Minecraft 26.1.2's Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);

	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 add(Vec3 other) {
		return new Vec3(x + other.x, y + other.y, z + other.z);
	}

	public Vec3 subtract(Vec3 other) {
		return new Vec3(x - other.x, y - other.y, z - other.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(x * factor, y * factor, z * factor);
	}

	public double dot(Vec3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public double distanceToSqr(Vec3 other) {
		Vec3 d = subtract(other);
		return d.dot(d);
	}

	public Vec3 normalize() {
		double length = Math.sqrt(dot(this));
		return length < 1.0E-5 ? ZERO : scale(1 / length);
	}
}
