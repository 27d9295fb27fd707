// Stand-in for Minecraft 26.1.2's Style: here only a text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
	public static final Style EMPTY = new Style(null);
}
