// Stand-in for Minecraft 26.1.2's EntityType: how to create an entity, its size and fire immunity.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory, float width, float height,
		boolean fireImmune) {
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new, 0, 0, true);
	/**
	 * ITEM has no factory, so create throws NullPointerException for it, where the game creates an
	 * item entity.
	 */
	public static final EntityType<ItemEntity> ITEM = new EntityType<>(null, 0.25f, 0.25f, false);
	public static final EntityType<ServerPlayer> PLAYER = new EntityType<>(null, 0.6f, 1.8f, false);
	public static final EntityType<Mob> ZOMBIE = new EntityType<>(Mob::new, 0.6f, 1.95f, false);
	public static final EntityType<Mob> BLAZE = new EntityType<>(Mob::new, 0.6f, 1.8f, true);
	public static final EntityType<Mob> HORSE = new EntityType<>(Mob::new, 1.4f, 1.6f, false);

	public T create(Level level, EntitySpawnReason reason) {
		return factory.apply(this, level);
	}
}
