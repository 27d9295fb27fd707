// Stand-in for Minecraft 26.1.2's ServerLevel: its entities, ticked in turn, and box queries over
// them. Particles and sounds are accepted and shown nowhere.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<Entity> entities = new ArrayList<>();

	public ServerLevel(MinecraftServer server) {
		super(server.registryAccess());
		this.server = server;
	}

	@Override
	public boolean isClientSide() {
		return false;
	}

	public MinecraftServer getServer() {
		return server;
	}

	/**
	 * Returns true even for an entity already added, which is then ticked twice, where the game
	 * refuses a UUID it already holds.
	 */
	public boolean addFreshEntity(Entity entity) {
		entities.add(entity);
		if (entity instanceof ServerPlayer player) server.getPlayerList().getPlayers().add(player);
		return true;
	}

	public void tick() {
		for (Entity entity : List.copyOf(entities)) {
			if (!entity.isRemoved()) entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity)))
				found.add(type.cast(entity));
		}
		return found;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return getEntitiesOfClass(type, box, entity -> true);
	}

	public List<Entity> getEntities(Entity except, AABB box) {
		return getEntitiesOfClass(Entity.class, box, entity -> entity != except);
	}

	public void sendParticles(SimpleParticleType type, double x, double y, double z, int count,
			double xSpread, double ySpread, double zSpread, double speed) {
	}

	public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}
}
