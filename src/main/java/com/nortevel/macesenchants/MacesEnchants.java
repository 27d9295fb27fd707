/*
 * Common entry point that logs start-up, runs the armor, mace-stun and spear sub-mod initializers
 * in that order, and logs readiness once all three calls have returned or thrown. It also owns the
 * mod id, the shared logger and the key for the adapt enchantment, which id() builds inside the
 * mod namespace.
 */
package com.nortevel.macesenchants;

import com.nortevel.macesenchants.armor.ArmorIsBetter;
import com.nortevel.macesenchants.heart.HeartDisplacementMod;
import com.nortevel.macesenchants.mace.MaceStunMod;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MacesEnchants implements ModInitializer {
	public static final String MOD_ID = "maces_enchants";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static final ResourceKey<Enchantment> ADAPT = ResourceKey.create(Registries.ENCHANTMENT, id("adapt"));

	/**
	 * Puts any path under the maces_enchants namespace, e.g. "adapt" becomes maces_enchants:adapt.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Mace's Enchants initializing");

		// Sub-mod initializers — each wrapped so one failing doesn't block others
		try {
			new ArmorIsBetter().onInitialize();
		} catch (Throwable t) {
			LOGGER.error("Failed to initialize armor sub-mod", t);
		}

		try {
			new MaceStunMod().onInitialize();
		} catch (Throwable t) {
			LOGGER.error("Failed to initialize mace-stun sub-mod", t);
		}

		try {
			new HeartDisplacementMod().onInitialize();
		} catch (Throwable t) {
			LOGGER.error("Failed to initialize heart-displacement sub-mod", t);
		}

		LOGGER.info("Mace's Enchants: ready");
	}
}
