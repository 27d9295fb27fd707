// Stand-in for Minecraft 26.1.2's SimpleParticleType.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
}
