// Stand-in for Minecraft 26.1.2's Enchantment: what the registry reads from its definition file.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
