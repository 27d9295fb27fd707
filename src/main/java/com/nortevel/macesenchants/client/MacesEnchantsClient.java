/*
 * Client entry point that starts the armor, mace-stun and spear client initializers in turn, each
 * guarded so a Throwable from one is logged and the remaining ones still run.
 */
package com.nortevel.macesenchants.client;

import com.nortevel.macesenchants.armor.client.ArmorIsBetterClient;
import com.nortevel.macesenchants.heart.HeartDisplacementClient;
import com.nortevel.macesenchants.mace.MaceStunModClient;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MacesEnchantsClient implements ClientModInitializer {
	/**
	 * A logger name of its own, separate from the common logger, so client start-up errors show
	 * under their own name.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger("maces_enchants/client");

	@Override
	public void onInitializeClient() {
		try {
			new ArmorIsBetterClient().onInitializeClient();
		} catch (Throwable t) {
			LOGGER.error("Failed to initialize armor client", t);
		}

		try {
			new MaceStunModClient().onInitializeClient();
		} catch (Throwable t) {
			LOGGER.error("Failed to initialize mace-stun client", t);
		}

		try {
			new HeartDisplacementClient().onInitializeClient();
		} catch (Throwable t) {
			LOGGER.error("Failed to initialize heart-displacement client", t);
		}
	}
}
