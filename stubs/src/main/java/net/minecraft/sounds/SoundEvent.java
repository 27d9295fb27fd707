// Stand-in for Minecraft 26.1.2's SoundEvent.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
