// Stand-in for Minecraft 26.1.2's SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
	PLAYERS
}
