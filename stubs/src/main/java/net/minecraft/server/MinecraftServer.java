// Stand-in for Minecraft 26.1.2's server: one level, its players and its task queue. A tick runs
// the tasks queued before it began (one queued meanwhile waits for the next tick), then ticks the
// level, then fires Fabric API's END_SERVER_TICK.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer implements Executor {
	private final RegistryAccess registryAccess = RegistryAccess.fromClassPath();
	private final PlayerList playerList = new PlayerList();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final ServerLevel overworld = new ServerLevel(this);

	@Override
	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void tickServer() {
		for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
		overworld.tick();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public ServerLevel overworld() {
		return overworld;
	}
}
