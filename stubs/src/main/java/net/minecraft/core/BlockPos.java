// Stand-in for Minecraft 26.1.2's BlockPos: a block's integer position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
