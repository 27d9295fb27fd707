// Stand-in for Minecraft 26.1.2's TooltipFlag (normal or advanced tooltips).
package net.minecraft.world.item;

public interface TooltipFlag {
}
