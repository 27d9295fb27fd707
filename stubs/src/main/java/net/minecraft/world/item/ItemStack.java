// Stand-in for Minecraft 26.1.2's ItemStack: item, count, damage and enchantment levels. Building its
// tooltip fires Fabric API's ItemTooltipCallback, as the game does.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);

	private final Item item;
	private int count;
	private int damage;
	private final Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public Item getItem() {
		return item;
	}

	public boolean is(Item item) {
		return !isEmpty() && this.item == item;
	}

	public boolean is(TagKey<Item> tag) {
		return !isEmpty() && item.tags.contains(tag);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isDamageableItem() {
		return !isEmpty() && item.maxDamage > 0;
	}

	public int getMaxDamage() {
		return isEmpty() ? 0 : item.maxDamage;
	}

	/**
	 * Returns the stored damage as set, unclamped; the game clamps it between 0 and the max
	 * damage.
	 */
	public int getDamageValue() {
		return damage;
	}

	public void setDamageValue(int damage) {
		this.damage = damage;
	}

	public void enchant(Holder<Enchantment> enchantment, int level) {
		enchantments.merge(enchantment, level, Math::max);
	}

	public Map<Holder<Enchantment>, Integer> getEnchantments() {
		return Collections.unmodifiableMap(enchantments);
	}

	/**
	 * Starts from an empty list, so listeners see no name line, unlike the game's tooltip.
	 */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, flag, lines);
		return lines;
	}
}
