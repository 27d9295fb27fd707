// Stand-in for Minecraft 26.1.2's Level: what server and client levels share.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;

public abstract class Level {
	private final RegistryAccess registryAccess;
	/**
	 * Seeded with 0, so rolls repeat each run, unlike the game's unseeded random.
	 */
	private final RandomSource random = RandomSource.create(0);
	private final DamageSources damageSources = new DamageSources();

	protected Level(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
	}

	public abstract boolean isClientSide();

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public RandomSource getRandom() {
		return random;
	}

	public DamageSources damageSources() {
		return damageSources;
	}
}
