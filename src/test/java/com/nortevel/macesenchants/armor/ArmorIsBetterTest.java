/*
 * Puts each armour enchantment of ArmorIsBetter through a TestWorld and checks its effect in
 * numbers: hits refused or healed back, drop counts, food, fire, smelting and attribute modifiers.
 * The player wears pieces built by armor(), then takes damage through hurtServer, attacks a mob,
 * or lets the server tick before the checks. Where a reactor helmet is worn, the expected values
 * carry its multiplier: × 1.25 at level 1 and × 1.5 at level 2.
 */
package com.nortevel.macesenchants.armor;

import static com.nortevel.macesenchants.armor.ArmorIsBetter.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortevel.macesenchants.TestWorld;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.Test;

class ArmorIsBetterTest {
	/**
	 * By default JUnit 5 builds a new instance for each test method, so every test gets its own
	 * world and player.
	 */
	private final TestWorld world = new TestWorld();
	private final ServerPlayer player = world.player;
	private final ServerLevel level = world.level;
	private final DamageSources damage = level.damageSources();

	private ItemStack armor(Item item, ResourceKey<Enchantment> key, int enchantLevel) {
		return world.enchant(new ItemStack(item), key, enchantLevel);
	}

	/** A1: mob hits on full netherite are refused with chance 0.48, losing no health; others never. */
	@Test
	void deflectRefusesSomeMobHits() {
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.NETHERITE_HELMET));
		player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.NETHERITE_CHESTPLATE));
		player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.NETHERITE_LEGGINGS));
		player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.NETHERITE_BOOTS));
		Mob zombie = world.mob(EntityType.ZOMBIE, 1, 0, 0);

		int refused = 0;
		for (int hit = 0; hit < 400; hit++) {
			// Health is reset before each hit, so the check that a refused hit left 20 health
			// means something.
			player.setHealth(20);
			if (!player.hurtServer(level, damage.mobAttack(zombie), 1)) {
				refused++;
				assertEquals(20, player.getHealth());
			}
		}
		// With 400 trials at p = 0.48 the refused share has a standard deviation of about 0.025,
		// so the 0.08 tolerance is a little over three of them.
		assertEquals(0.48, refused / 400.0, 0.08);
		// Magic damage has no mob cause, so deflect must let all 50 of these hits through.
		for (int hit = 0; hit < 50; hit++) assertTrue(player.hurtServer(level, damage.magic(), 0.1f));
	}

	/** A2: lethal hits refused; loss × 0.375 healed back; capped at 1 and worn to 0.25, × 0.5. */
	@Test
	void resistantRefusesLethalHitsAndHealsBack() {
		ItemStack chest = armor(Items.DIAMOND_CHESTPLATE, RESISTANT_KEY, 2);
		player.setItemSlot(EquipmentSlot.CHEST, chest);
		player.setItemSlot(EquipmentSlot.HEAD, armor(Items.DIAMOND_HELMET, REACTOR_KEY, 1));

		// 20 magic damage against 20 health would be lethal, so the hit is refused and health
		// stays at 20.
		assertFalse(player.hurtServer(level, damage.magic(), 20));
		assertEquals(20, player.getHealth());
		assertTrue(player.hurtServer(level, damage.magic(), 8));
		// The hit leaves 12; then 2 resistant levels × 0.15 × 1.25 give 0.375, and 8 × 0.375 = 3
		// is healed back, for 15.
		assertEquals(12 + 8 * 0.375, player.getHealth(), 1e-4);

		// 6 levels × 0.15 × 1.25 caps at 1; the worst resistant piece is at a quarter of its durability
		player.setItemSlot(EquipmentSlot.LEGS, armor(Items.DIAMOND_LEGGINGS, RESISTANT_KEY, 4));
		// A diamond chestplate has 528 durability, so damage 396 leaves 132, a quarter of it; the
		// heal then falls to 8 × 0.5 = 4, for 16.
		chest.setDamageValue(396);
		player.setHealth(20);
		player.hurtServer(level, damage.magic(), 8);
		assertEquals(12 + 8 * 0.5, player.getHealth(), 1e-4);

		player.setHealth(20);
		// Out-of-world damage gets nothing back: the full 8 is lost.
		player.hurtServer(level, damage.fellOutOfWorld(), 8);
		assertEquals(12, player.getHealth(), 1e-4);
	}

	/** A3: greed 2 with reactor 2 raises fresh drops near the kill 1.75 times; not old or far ones. */
	@Test
	void greedRaisesFreshDropsOfAKill() {
		player.setItemSlot(EquipmentSlot.CHEST, armor(Items.IRON_CHESTPLATE, GREED_KEY, 2));
		player.setItemSlot(EquipmentSlot.HEAD, armor(Items.IRON_HELMET, REACTOR_KEY, 2));
		Mob zombie = world.mob(EntityType.ZOMBIE, 3, 0, 0);
		// With 1 health the single attack kills the zombie, which greed needs.
		zombie.setHealth(1);
		// Both drops sit about a block from the zombie and exist before the kill; fresh keeps
		// tickCount 0, while old is given 3, so it does not count as a drop of this kill.
		ItemEntity fresh = world.add(new ItemEntity(level, 4, 0, 0, new ItemStack(Items.RAW_IRON, 4)), 4, 0, 0);
		ItemEntity old = world.add(new ItemEntity(level, 4, 0, 1, new ItemStack(Items.RAW_IRON, 4)), 4, 0, 1);
		old.tickCount = 3;
		// This one is 6 blocks from the zombie, against about 1 for the other two.
		ItemEntity far = world.add(new ItemEntity(level, 9, 0, 0, new ItemStack(Items.RAW_IRON, 4)), 9, 0, 0);

		player.attack(zombie);

		assertFalse(zombie.isAlive());
		// 4 × 1.75 = 7 on the fresh stack; the other two keep their 4.
		assertEquals(7, fresh.getItem().getCount());
		assertEquals(4, old.getItem().getCount());
		assertEquals(4, far.getItem().getCount());
	}

	/** A4: 4 vampiric levels with reactor 2 heal 0.6 of the damage dealt; 12 levels cap at all of it. */
	@Test
	void vampiricHealsPartOfTheDamageDealt() {
		player.setItemSlot(EquipmentSlot.CHEST, armor(Items.IRON_CHESTPLATE, VAMPIRIC_KEY, 2));
		player.setItemSlot(EquipmentSlot.LEGS, armor(Items.IRON_LEGGINGS, VAMPIRIC_KEY, 2));
		player.setItemSlot(EquipmentSlot.HEAD, armor(Items.IRON_HELMET, REACTOR_KEY, 2));
		// Attack damage 10 against a zombie with 20 health means all 10 points land; 4 levels (2 +
		// 2) heal 0.6 × 10 = 6, taking health from 10 to 16.
		player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
		player.setHealth(10);

		player.attack(world.mob(EntityType.ZOMBIE, 1, 0, 0));
		assertEquals(16, player.getHealth(), 1e-4);

		// The legs now carry 10 levels, 12 in all, where the healed share is capped at the whole
		// 10: 5 + 10 = 15.
		player.setItemSlot(EquipmentSlot.LEGS, armor(Items.IRON_LEGGINGS, VAMPIRIC_KEY, 10));
		player.setHealth(5);
		// A new zombie at full health, so again all 10 points land.
		player.attack(world.mob(EntityType.ZOMBIE, -1, 0, 0));
		assertEquals(15, player.getHealth(), 1e-4);
	}

	/** A5: feathery 4 with reactor 2 restores 18 food and 9 saturation every 600 ticks; chest only. */
	@Test
	void featheryRestoresFoodOnItsInterval() {
		player.setItemSlot(EquipmentSlot.CHEST, armor(Items.IRON_CHESTPLATE, FEATHERY_KEY, 4));
		player.setItemSlot(EquipmentSlot.HEAD, armor(Items.IRON_HELMET, REACTOR_KEY, 2));
		ServerPlayer legsOnly = world.add(new ServerPlayer(level), 5, 0, 0);
		// The same feathery level on the legs only, as a control that must not be fed.
		legsOnly.setItemSlot(EquipmentSlot.LEGS, armor(Items.IRON_LEGGINGS, FEATHERY_KEY, 4));
		for (ServerPlayer each : List.of(player, legsOnly)) {
			// Food 1 and saturation 0 make any restore show up as a jump.
			each.getFoodData().setFoodLevel(1);
			each.getFoodData().setSaturation(0);
		}

		// Nothing is restored in the first 600 ticks; the 601st takes food from 1 to 19 (+18) and
		// saturation from 0 to 9.
		world.tick(600);
		assertEquals(1, player.getFoodData().getFoodLevel());
		world.tick(1);
		assertEquals(19, player.getFoodData().getFoodLevel());
		assertEquals(9, player.getFoodData().getSaturationLevel(), 1e-4);
		assertEquals(1, legsOnly.getFoodData().getFoodLevel());
	}

	/** A6: touching mobs burn for 5 s, unless fire-immune or players; nearby ore is smelted. */
	@Test
	void hotBurnsTouchingMobsAndSmeltsNearbyOre() {
		player.setItemSlot(EquipmentSlot.CHEST, armor(Items.IRON_CHESTPLATE, HOT_KEY, 1));
		// At 0.8 blocks both mobs count as touching; the blaze is fire-immune, and the other
		// player is spared because it is a player.
		Mob zombie = world.mob(EntityType.ZOMBIE, 0.8, 0, 0);
		Mob blaze = world.mob(EntityType.BLAZE, -0.8, 0, 0);
		ServerPlayer other = world.add(new ServerPlayer(level), 0, 0, 0.8);
		ItemEntity near = world.add(new ItemEntity(level, 3, 0, 0, new ItemStack(Items.RAW_GOLD, 5)), 3, 0, 0);
		ItemEntity far = world.add(new ItemEntity(level, 6, 0, 0, new ItemStack(Items.RAW_GOLD, 5)), 6, 0, 0);

		world.tick(1);

		// 100 fire ticks are the 5 seconds at 20 ticks per second.
		assertEquals(100, zombie.getRemainingFireTicks());
		assertEquals(0, blaze.getRemainingFireTicks());
		assertEquals(0, other.getRemainingFireTicks());
		// The raw gold 3 blocks away becomes gold ingots and keeps its count of 5; the stack 6
		// blocks away stays raw.
		assertSame(Items.GOLD_INGOT, near.getItem().getItem());
		assertEquals(5, near.getItem().getCount());
		assertSame(Items.RAW_GOLD, far.getItem().getItem());
	}

	/** A7: 3 might levels add 18 attack damage, dealt by the player's attack; gone with the armour. */
	@Test
	void mightRaisesAttackDamage() {
		player.setItemSlot(EquipmentSlot.CHEST, armor(Items.IRON_CHESTPLATE, MIGHT_KEY, 2));
		// Might levels add across pieces, 2 + 1 = 3, at 6 attack damage each, with no reactor
		// worn.
		player.setItemSlot(EquipmentSlot.HEAD, armor(Items.IRON_HELMET, MIGHT_KEY, 1));
		Mob zombie = world.mob(EntityType.ZOMBIE, 1, 0, 0);

		world.tick(1);
		assertEquals(18, player.getAttribute(Attributes.ATTACK_DAMAGE).getModifier(MIGHT_ATTR_ID).amount(), 1e-9);
		player.attack(zombie);
		// 20 − 19 leaves 1, so the attack carried the 18 from might on top of 1 more.
		assertEquals(1, zombie.getHealth(), 1e-4);

		player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
		player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		world.tick(1);
		assertFalse(player.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(MIGHT_ATTR_ID));
	}

	/** A8: every 40 server ticks, 1 magic damage to the wearer. */
	@Test
	void maliceHurtsTheWearerEveryTwoSeconds() {
		player.setItemSlot(EquipmentSlot.HEAD, armor(Items.IRON_HELMET, MALICE_KEY, 1));

		world.tick(40);

		// 40 ticks bring exactly one malice hit: 20 − 1 = 19.
		assertEquals(19, player.getHealth(), 1e-4);
	}

	/** A9–A12 with reactor 2 (× 1.5): momentum, swift (boots only), plating (capped) and aquatic. */
	@Test
	void attributeEnchantmentsAddTheirModifiers() {
		ItemStack helmet = armor(Items.IRON_HELMET, REACTOR_KEY, 2);
		world.enchant(helmet, MOMENTUM_KEY, 1);
		world.enchant(helmet, AQUATIC_KEY, 1);
		player.setItemSlot(EquipmentSlot.HEAD, helmet);
		player.setItemSlot(EquipmentSlot.CHEST, world.enchant(armor(Items.IRON_CHESTPLATE, MOMENTUM_KEY, 2), PLATING_KEY, 2));
		player.setItemSlot(EquipmentSlot.LEGS, armor(Items.IRON_LEGGINGS, PLATING_KEY, 3));
		player.setItemSlot(EquipmentSlot.FEET, armor(Items.IRON_BOOTS, SWIFT_KEY, 2));
		AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);

		world.tick(1);
		// Momentum 1 + 2 = 3 levels × 0.01 × 1.5, plus swift 2 × 0.02 × 1.5 on the boots, on base
		// 0.1: 0.1 + 0.045 + 0.06 = 0.205. The reactor on the helmet scales the chest's levels
		// too.
		assertEquals(0.1 + 3 * 0.01 * 1.5 + 2 * 0.02 * 1.5, speed.getValue(), 1e-9);
		// Plating 2 + 3 = 5 levels × 0.15 × 1.5 = 1.125, capped to 1.
		assertEquals(1.0, player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue(), 1e-9);
		// Aquatic raises the base 0.2 by 0.8 × 1.5 = 1.2, to 1.4.
		assertEquals(0.2 + 0.8 * 1.5, player.getAttribute(Attributes.SUBMERGED_MINING_SPEED).getValue(), 1e-9);

		player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
		player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
		// Swift counts only on boots, so adding it to the helmet after the boots come off leaves
		// no swift modifier.
		world.enchant(helmet, SWIFT_KEY, 2);
		world.tick(1);
		assertFalse(speed.hasModifier(SWIFT_ATTR_ID));
		// Only the chest's 2 plating levels remain: 2 × 0.15 × 1.5 = 0.45.
		assertEquals(2 * 0.15 * 1.5, player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue(), 1e-9);

		player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
		world.tick(1);
		assertEquals(0.1, speed.getValue(), 1e-9);
		assertFalse(player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).hasModifier(PLATING_ATTR_ID));
		assertFalse(player.getAttribute(Attributes.SUBMERGED_MINING_SPEED).hasModifier(AQUATIC_ATTR_ID));
	}

	/** A13: reactor 2 adds a gold "1.50" line on the client; none without reactor or a level. */
	@Test
	void reactorTooltipShowsTheMultiplier() {
		ItemStack reactor = armor(Items.IRON_HELMET, REACTOR_KEY, 2);
		// With no client level set, the reactor line is not added.
		Minecraft.getInstance().level = null;
		assertTrue(reactor.getTooltipLines(null, null, null).isEmpty());

		// Once a client level is set, the same stack shows one gold line with its multiplier to
		// two decimals.
		Minecraft.getInstance().level = new ClientLevel(world.server.registryAccess());
		List<Component> lines = reactor.getTooltipLines(null, null, null);
		assertEquals(1, lines.size());
		assertEquals("Reactor Powered: ×1.50", lines.get(0).getString());
		assertSame(ChatFormatting.GOLD, lines.get(0).getStyle().color());
		// Might alone adds no line.
		assertTrue(armor(Items.IRON_HELMET, MIGHT_KEY, 2).getTooltipLines(null, null, null).isEmpty());
	}

	/** A14: clearState removes all five modifiers. */
	@Test
	void clearStateRemovesTheModifiers() {
		ItemStack chest = armor(Items.IRON_CHESTPLATE, MIGHT_KEY, 1);
		// The chest carries might, momentum, plating and aquatic, and the boots add swift, so all
		// five modifiers exist before clearState.
		for (ResourceKey<Enchantment> key : List.of(MOMENTUM_KEY, PLATING_KEY, AQUATIC_KEY)) world.enchant(chest, key, 1);
		player.setItemSlot(EquipmentSlot.CHEST, chest);
		player.setItemSlot(EquipmentSlot.FEET, armor(Items.IRON_BOOTS, SWIFT_KEY, 1));
		world.tick(1);
		assertTrue(player.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(SWIFT_ATTR_ID));

		// No tick follows, so the checks below show that clearState removes the modifiers at once.
		ArmorIsBetter.clearState(player);

		assertNull(player.getAttribute(Attributes.ATTACK_DAMAGE).getModifier(MIGHT_ATTR_ID));
		// 0.1 shows that both speed modifiers, momentum and swift, are gone; 0 and 0.2 are the
		// bases of the other two attributes.
		assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
		assertEquals(0, player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue(), 1e-9);
		assertEquals(0.2, player.getAttribute(Attributes.SUBMERGED_MINING_SPEED).getValue(), 1e-9);
	}
}
