// Stand-in for Minecraft 26.1.2's client: only the level it has loaded, null until one is.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public ClientLevel level;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
