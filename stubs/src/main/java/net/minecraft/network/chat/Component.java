// Stand-in for Minecraft 26.1.2's Component: text shown to a player.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	Style getStyle();

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(key, args);
	}
}
