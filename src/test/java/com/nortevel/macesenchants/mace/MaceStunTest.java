/*
 * Hits a zombie with a mace carrying adapt 2 and checks that its AI stays off through 40 server
 * ticks and comes back on the 41st; a second zombie hit with a plain mace keeps its AI.
 */
package com.nortevel.macesenchants.mace;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortevel.macesenchants.MacesEnchants;
import com.nortevel.macesenchants.TestWorld;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MaceStunTest {

	/** M1: adapt 2 stuns a mob for 40 server ticks; a plain mace stuns nothing. */
	@Test
	void adaptMaceStunsTheMobItHits() {
		TestWorld world = new TestWorld();
		Mob zombie = world.mob(EntityType.ZOMBIE, 2, 0, 0);
		world.player.setItemSlot(EquipmentSlot.MAINHAND, world.enchant(new ItemStack(Items.MACE), MacesEnchants.ADAPT, 2));

		world.player.attack(zombie);
		// The stun counter starts at 2 × 20 = 40; runs 1 to 40 see 40 down to 1 and queue again,
		// and run 41 sees 0 and turns the AI back on.
		world.tick(40);
		assertTrue(zombie.isNoAi());
		world.tick(1);
		assertFalse(zombie.isNoAi());

		Mob other = world.mob(EntityType.ZOMBIE, 2, 0, 2);
		// The same hit with no adapt level must leave noAi unset.
		world.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.MACE));
		world.player.attack(other);
		assertFalse(other.isNoAi());
	}
}
