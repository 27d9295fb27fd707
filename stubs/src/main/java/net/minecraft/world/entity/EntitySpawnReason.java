// Stand-in for Minecraft 26.1.2's EntitySpawnReason.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	TRIGGERED
}
