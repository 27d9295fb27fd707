// Stand-in for the game's start: loads the mod as Fabric Loader does (run it with this jar as
// -javaagent so the mixins apply), then runs a server with one level and one player for 100 ticks.
// The argument "client" also runs the client entrypoints.
package net.fabricmc.loader.impl;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Start {
	public static void main(String[] args) {
		ModLoader.initialize(args.length > 0 && args[0].equals("client"));
		MinecraftServer server = new MinecraftServer();
		server.overworld().addFreshEntity(new ServerPlayer(server.overworld()));
		for (int tick = 0; tick < 100; tick++) server.tickServer();
	}
}
