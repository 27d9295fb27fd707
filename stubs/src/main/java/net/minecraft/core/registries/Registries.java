// Stand-in for Minecraft 26.1.2's Registries: the keys of the registries the mod looks into.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class Registries {
	public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = new ResourceKey<>(
			Identifier.fromNamespaceAndPath("minecraft", "root"), Identifier.fromNamespaceAndPath("minecraft", "enchantment"));
}
