/*
 * Holds the keys for the six spear enchantments, which the mixins resolve in the world's
 * enchantment registry on each use, plus the set of entity UUIDs that the hurt hooks share for
 * Thunder Charge. An entry is added for the attacker and its mount when bolts are spawned, checked
 * to cancel lightning damage to them, and removed later through the server's task queue.
 */
package com.nortevel.macesenchants.heart.enchantment;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {

	// Enchantment ResourceKeys
	public static final ResourceKey<Enchantment> DISMOUNTING =
		ResourceKey.create(Registries.ENCHANTMENT,
			Identifier.fromNamespaceAndPath("maces_enchants", "dismounting"));

	public static final ResourceKey<Enchantment> COMPANIONSHIP =
		ResourceKey.create(Registries.ENCHANTMENT,
			Identifier.fromNamespaceAndPath("maces_enchants", "companionship"));

	public static final ResourceKey<Enchantment> THUNDER_CHARGE =
		ResourceKey.create(Registries.ENCHANTMENT,
			Identifier.fromNamespaceAndPath("maces_enchants", "thunder_charge"));

	public static final ResourceKey<Enchantment> POLE_VAULT =
		ResourceKey.create(Registries.ENCHANTMENT,
			Identifier.fromNamespaceAndPath("maces_enchants", "pole_vault"));

	public static final ResourceKey<Enchantment> SKEWERING =
		ResourceKey.create(Registries.ENCHANTMENT,
			Identifier.fromNamespaceAndPath("maces_enchants", "skewering"));

	public static final ResourceKey<Enchantment> IMPALE =
		ResourceKey.create(Registries.ENCHANTMENT,
			Identifier.fromNamespaceAndPath("maces_enchants", "impale"));

	// Thread-safe set for tracking players immune to lightning from Thunder Charge
	public static final Set<UUID> LIGHTNING_IMMUNE_PLAYERS = Collections.newSetFromMap(new ConcurrentHashMap<>());

	/**
	 * Empty; calling it only makes sure the class, and so its static keys and set, are loaded.
	 */
	public static void initialize() {
		// Called during mod initialization; nothing to set up yet
	}
}
