// Stand-in for Minecraft 26.1.2's Item: its durability (0 when it takes no damage) and its tags.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
	final int maxDamage;
	final Set<TagKey<Item>> tags;

	@SafeVarargs
	public Item(int maxDamage, TagKey<Item>... tags) {
		this.maxDamage = maxDamage;
		this.tags = Set.of(tags);
	}

	public interface TooltipContext {
	}
}
