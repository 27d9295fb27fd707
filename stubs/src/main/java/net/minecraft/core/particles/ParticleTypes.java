// Stand-in for Minecraft 26.1.2's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Only six particle types exist here, unlike the game's full set.
 */
public final class ParticleTypes {
	public static final SimpleParticleType CRIT = new SimpleParticleType("crit");
	public static final SimpleParticleType DAMAGE_INDICATOR = new SimpleParticleType("damage_indicator");
	public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
	public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
	public static final SimpleParticleType SMALL_FLAME = new SimpleParticleType("small_flame");
	public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
}
