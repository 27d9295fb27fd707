package com.nortevel.macesenchants;

import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * A world as the host starts it: the mod loaded from fabric.mod.json (client entrypoints too), a
 * server with one level, and one player at the origin.
 */
public final class TestWorld {
	public final MinecraftServer server;
	public final ServerLevel level;
	public final ServerPlayer player;

	public TestWorld() {
		ModLoader.initialize(true);
		server = new MinecraftServer();
		level = server.overworld();
		player = add(new ServerPlayer(level), 0, 0, 0);
	}

	public <T extends Entity> T add(T entity, double x, double y, double z) {
		entity.setPos(x, y, z);
		level.addFreshEntity(entity);
		return entity;
	}

	public Mob mob(EntityType<Mob> type, double x, double y, double z) {
		return add(type.create(level, EntitySpawnReason.TRIGGERED), x, y, z);
	}

	/** Enchants the stack with the registered enchantment; fails when its data file is missing. */
	public ItemStack enchant(ItemStack stack, ResourceKey<Enchantment> key, int enchantLevel) {
		stack.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow(), enchantLevel);
		return stack;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tickServer();
	}
}
