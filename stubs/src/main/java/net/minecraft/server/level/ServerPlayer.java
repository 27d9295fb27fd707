// Stand-in for Minecraft 26.1.2's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public ServerPlayer(ServerLevel level) {
		super(level);
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}
}
