package com.nortevel.macesenchants.mace;

import net.fabricmc.api.ClientModInitializer;

public class MaceStunModClient implements ClientModInitializer {

	/**
	 * Registers nothing on the client; the stun is applied on the server.
	 */
	@Override
	public void onInitializeClient() {
	}
}
