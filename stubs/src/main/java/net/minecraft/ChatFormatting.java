// Stand-in for Minecraft 26.1.2's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
	GOLD
}
