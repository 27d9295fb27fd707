/*
 * Spear sub-mod initializer, called from the main entry point, that touches the enchantment key
 * holder and logs that the spear enchantments are ready.
 */
package com.nortevel.macesenchants.heart;

import com.nortevel.macesenchants.heart.enchantment.ModEnchantments;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Heart Displacement — spear enchantments.
 *
 * Sub-mod of Mace's Enchants.
 */
public class HeartDisplacementMod implements ModInitializer {

	/**
	 * Same id as the main mod, so both log under one logger name.
	 */
	public static final String MOD_ID = "maces_enchants";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ModEnchantments.initialize();
		LOGGER.info("Heart Displacement enchants initialized");
	}
}
