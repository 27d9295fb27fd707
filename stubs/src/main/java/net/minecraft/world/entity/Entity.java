// Stand-in for Minecraft 26.1.2's Entity: position, box, velocity, riding, pitch, fall distance,
// fire and a seeded random. No physics: velocity is only stored.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private final EntityType<?> type;
	private final Level level;
	private final UUID uuid = UUID.randomUUID();
	private final RandomSource random;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float xRot;
	private Entity vehicle;
	private int remainingFireTicks;
	private boolean removed;
	public int tickCount;
	public boolean hurtMarked;
	public double fallDistance;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.random = RandomSource.create(level.getRandom().nextLong());
	}

	/**
	 * A tick here only counts. Fire ticks never count down and no fire or fall damage is dealt,
	 * unlike the game.
	 */
	public void tick() {
		tickCount++;
	}

	public Level level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public RandomSource getRandom() {
		return random;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
	}

	public AABB getBoundingBox() {
		double halfWidth = type.width() / 2;
		return new AABB(getX() - halfWidth, getY(), getZ() - halfWidth, getX() + halfWidth, getY() + type.height(), getZ() + halfWidth);
	}

	public Vec3 getEyePosition() {
		// Every type's eyes sit at 0.85 of its height, so a 1.8-tall player's eyes are at 1.53,
		// not the game's 1.62.
		return position.add(new Vec3(0, type.height() * 0.85, 0));
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		deltaMovement = new Vec3(x, y, z);
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	/** The passenger sits on top of the vehicle. */
	public boolean startRiding(Entity vehicle) {
		this.vehicle = vehicle;
		setPos(vehicle.getX(), vehicle.getBoundingBox().maxY, vehicle.getZ());
		return true;
	}

	public void stopRiding() {
		vehicle = null;
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public void resetFallDistance() {
		fallDistance = 0;
	}

	public void igniteForSeconds(float seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, (int) Math.floor(seconds * 20));
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public boolean fireImmune() {
		return type.fireImmune();
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		removed = true;
	}

	public ItemStack getWeaponItem() {
		return null;
	}

	/** Entities other than living ones take no damage here. */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	public final boolean hurtOrSimulate(DamageSource source, float amount) {
		return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
	}
}
