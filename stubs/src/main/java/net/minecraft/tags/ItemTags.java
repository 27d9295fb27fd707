// Stand-in for Minecraft 26.1.2's ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> SPEARS = TagKey.of("spears");
}
