package com.nortevel.macesenchants.heart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortevel.macesenchants.TestWorld;
import com.nortevel.macesenchants.heart.enchantment.ModEnchantments;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class HeartDisplacementTest {
	private final TestWorld world = new TestWorld();

	private void holdSpear(ResourceKey<Enchantment> key, int enchantLevel) {
		world.player.setItemSlot(EquipmentSlot.MAINHAND, world.enchant(new ItemStack(Items.IRON_SPEAR), key, enchantLevel));
	}

	/** H1: a riding attacker deals amount × 1.35 at level 3; on foot, the plain amount. */
	@Test
	void companionshipBoostsDamageWhileRiding() {
		holdSpear(ModEnchantments.COMPANIONSHIP, 3);
		world.player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
		Mob zombie = world.mob(EntityType.ZOMBIE, 2, 0, 0);
		Mob other = world.mob(EntityType.ZOMBIE, -2, 0, 0);

		world.player.attack(other);
		world.player.startRiding(world.mob(EntityType.HORSE, 0, 0, 0));
		world.player.attack(zombie);

		assertEquals(10, other.getHealth(), 1e-4);
		assertEquals(20 - 13.5, zombie.getHealth(), 1e-4);
	}

	/** H2: one bolt a level, credited to the player; rider and mount immune until two ticks later. */
	@Test
	void thunderChargeStrikesTheTargetAndSparesTheRider() {
		holdSpear(ModEnchantments.THUNDER_CHARGE, 2);
		Mob horse = world.mob(EntityType.HORSE, 0, 0, 0);
		world.player.startRiding(horse);
		Mob zombie = world.mob(EntityType.ZOMBIE, 2, 0, 0);

		world.player.attack(zombie);
		List<LightningBolt> bolts = world.level.getEntitiesOfClass(LightningBolt.class, new AABB(-9, -9, -9, 9, 9, 9));
		assertEquals(2, bolts.size());
		assertSame(world.player, bolts.get(0).getCause());

		world.tick(1);
		assertEquals(20 - 1 - 2 * 5, zombie.getHealth(), 1e-4);
		assertEquals(20, world.player.getHealth());
		assertEquals(20, horse.getHealth());
		assertFalse(world.player.hurtServer(world.level, world.level.damageSources().lightningBolt(), 5));

		world.tick(1);
		assertTrue(world.player.hurtServer(world.level, world.level.damageSources().lightningBolt(), 5));
		assertTrue(horse.hurtServer(world.level, world.level.damageSources().lightningBolt(), 5));
	}

	/** H3: from level 6 a riding target is always knocked off. */
	@Test
	void dismountingKnocksTheTargetOff() {
		holdSpear(ModEnchantments.DISMOUNTING, 6);
		Mob zombie = world.mob(EntityType.ZOMBIE, 2, 0, 0);
		zombie.startRiding(world.mob(EntityType.HORSE, 2, 0, 0));

		world.player.attack(zombie);

		assertFalse(zombie.isPassenger());
	}

	/**
	 * H4: level 1 hits the 3 nearest along the line past the target with half the amount; not the
	 * 4th, nor one behind the target, nor one beyond 10 blocks.
	 */
	@Test
	void skeweringHitsTheNearestAlongTheLine() {
		holdSpear(ModEnchantments.SKEWERING, 1);
		world.player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
		Mob target = world.mob(EntityType.ZOMBIE, 3, 0, 0);
		Mob[] line = new Mob[4];
		for (int i = 0; i < line.length; i++) {
			line[i] = world.mob(EntityType.ZOMBIE, 5 + i, 0, 0);
			line[i].setHealth(5);
		}
		Mob behind = world.mob(EntityType.ZOMBIE, 2, 0, 0);
		Mob beyond = world.mob(EntityType.ZOMBIE, 16, 0, 0);

		world.player.attack(target);

		assertEquals(10, target.getHealth());
		assertEquals(0, line[0].getHealth());
		assertEquals(0, line[1].getHealth());
		assertEquals(0, line[2].getHealth());
		assertEquals(5, line[3].getHealth());
		assertEquals(20, behind.getHealth());
		assertEquals(20, beyond.getHealth());
	}

	/**
	 * H4: a pierced mob that lives passes nothing on: each behind the target takes half the boosted
	 * amount once, neither boosted again by companionship nor pierced again.
	 */
	@Test
	void skeweringPiercesOnlyFromTheStruckTarget() {
		holdSpear(ModEnchantments.COMPANIONSHIP, 1);
		world.enchant(world.player.getMainHandItem(), ModEnchantments.SKEWERING, 1);
		world.player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
		world.player.startRiding(world.mob(EntityType.HORSE, 0, 0, 0));
		Mob target = world.mob(EntityType.ZOMBIE, 3, 0, 0);
		Mob first = world.mob(EntityType.ZOMBIE, 5, 0, 0);
		Mob second = world.mob(EntityType.ZOMBIE, 6, 0, 0);

		world.player.attack(target);

		assertEquals(20 - 11.5, target.getHealth(), 1e-4);
		assertEquals(20 - 5.75, first.getHealth(), 1e-4);
		assertEquals(20 - 5.75, second.getHealth(), 1e-4);
	}

	/** H5: from level 7 the mob always loses its AI, for (1 + 3.5) × 20 = 90 ticks. */
	@Test
	void impaleFreezesTheMob() {
		holdSpear(ModEnchantments.IMPALE, 7);
		Mob zombie = world.mob(EntityType.ZOMBIE, 2, 0, 0);

		world.player.attack(zombie);
		assertTrue(zombie.isNoAi());
		world.tick(90);
		assertTrue(zombie.isNoAi());
		world.tick(1);
		assertFalse(zombie.isNoAi());
	}

	/** H6: looking 60° down, a swing launches the player, or its mount, once; not at 59°. */
	@Test
	void poleVaultLaunchesOncePerSwing() {
		holdSpear(ModEnchantments.POLE_VAULT, 1);
		world.player.setXRot(60);
		world.player.fallDistance = 4;
		world.player.swing(InteractionHand.MAIN_HAND);
		world.tick(1);
		assertEquals(Math.sqrt(2 * 0.08 * 5) * 1.2, world.player.getDeltaMovement().y, 1e-9);
		assertTrue(world.player.hurtMarked);
		assertEquals(0, world.player.fallDistance);

		world.player.setDeltaMovement(0, 0, 0);
		world.tick(1);
		assertEquals(0, world.player.getDeltaMovement().y);

		holdSpear(ModEnchantments.POLE_VAULT, 2);
		Mob horse = world.mob(EntityType.HORSE, 0, 0, 0);
		world.player.startRiding(horse);
		world.player.swing(InteractionHand.MAIN_HAND);
		world.tick(1);
		assertEquals(Math.sqrt(2 * 0.08 * 10) * 1.2, horse.getDeltaMovement().y, 1e-9);
		assertEquals(0, world.player.getDeltaMovement().y);

		world.player.stopRiding();
		world.player.setXRot(59);
		world.player.swing(InteractionHand.MAIN_HAND);
		world.tick(1);
		assertEquals(0, world.player.getDeltaMovement().y);
	}
}
