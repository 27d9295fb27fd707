// Stand-in for Minecraft 26.1.2's Items: the items the mod names, with the game's durabilities.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;

/**
 * Only the spear carries a tag here, so tag checks fail for armor and ore items that the game
 * tags.
 */
public final class Items {
	public static final Item LEATHER_HELMET = new Item(55);
	public static final Item LEATHER_CHESTPLATE = new Item(80);
	public static final Item LEATHER_LEGGINGS = new Item(75);
	public static final Item LEATHER_BOOTS = new Item(65);
	public static final Item CHAINMAIL_HELMET = new Item(165);
	public static final Item CHAINMAIL_CHESTPLATE = new Item(240);
	public static final Item CHAINMAIL_LEGGINGS = new Item(225);
	public static final Item CHAINMAIL_BOOTS = new Item(195);
	public static final Item GOLDEN_HELMET = new Item(77);
	public static final Item GOLDEN_CHESTPLATE = new Item(112);
	public static final Item GOLDEN_LEGGINGS = new Item(105);
	public static final Item GOLDEN_BOOTS = new Item(91);
	public static final Item IRON_HELMET = new Item(165);
	public static final Item IRON_CHESTPLATE = new Item(240);
	public static final Item IRON_LEGGINGS = new Item(225);
	public static final Item IRON_BOOTS = new Item(195);
	public static final Item TURTLE_HELMET = new Item(275);
	public static final Item DIAMOND_HELMET = new Item(363);
	public static final Item DIAMOND_CHESTPLATE = new Item(528);
	public static final Item DIAMOND_LEGGINGS = new Item(495);
	public static final Item DIAMOND_BOOTS = new Item(429);
	public static final Item NETHERITE_HELMET = new Item(407);
	public static final Item NETHERITE_CHESTPLATE = new Item(592);
	public static final Item NETHERITE_LEGGINGS = new Item(555);
	public static final Item NETHERITE_BOOTS = new Item(481);

	public static final Item RAW_IRON = new Item(0);
	public static final Item RAW_COPPER = new Item(0);
	public static final Item RAW_GOLD = new Item(0);
	public static final Item IRON_ORE = new Item(0);
	public static final Item DEEPSLATE_IRON_ORE = new Item(0);
	public static final Item COPPER_ORE = new Item(0);
	public static final Item DEEPSLATE_COPPER_ORE = new Item(0);
	public static final Item GOLD_ORE = new Item(0);
	public static final Item DEEPSLATE_GOLD_ORE = new Item(0);
	public static final Item NETHER_GOLD_ORE = new Item(0);
	public static final Item ANCIENT_DEBRIS = new Item(0);
	public static final Item RAW_IRON_BLOCK = new Item(0);
	public static final Item RAW_COPPER_BLOCK = new Item(0);
	public static final Item RAW_GOLD_BLOCK = new Item(0);
	public static final Item IRON_INGOT = new Item(0);
	public static final Item COPPER_INGOT = new Item(0);
	public static final Item GOLD_INGOT = new Item(0);
	public static final Item NETHERITE_SCRAP = new Item(0);
	public static final Item IRON_BLOCK = new Item(0);
	public static final Item COPPER_BLOCK = new Item(0);
	public static final Item GOLD_BLOCK = new Item(0);

	public static final Item MACE = new Item(500);
	public static final Item IRON_SPEAR = new Item(250, ItemTags.SPEARS);
}
