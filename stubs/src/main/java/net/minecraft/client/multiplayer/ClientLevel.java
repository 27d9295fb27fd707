// Stand-in for Minecraft 26.1.2's ClientLevel: the level a client has loaded.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(RegistryAccess registryAccess) {
		super(registryAccess);
	}

	@Override
	public boolean isClientSide() {
		return true;
	}
}
