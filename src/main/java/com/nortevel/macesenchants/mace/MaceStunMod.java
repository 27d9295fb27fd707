package com.nortevel.macesenchants.mace;

import com.nortevel.macesenchants.MacesEnchants;

import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Mace stun — a mace carrying adapt stuns the mob it hits for 20 ticks per level.
 *
 * Sub-mod of Mace's Enchants.
 */
public class MaceStunMod implements ModInitializer {

	@Override
	public void onInitialize() {
		ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
			// Only a landed hit that left the struck entity alive stuns.
			if (blocked || damageTaken <= 0 || !entity.isAlive()) return;
			ItemStack weapon = source.getWeaponItem();
			if (weapon == null || !weapon.is(Items.MACE)) return;
			if (!(entity.level() instanceof ServerLevel level)) return;

			Optional<Holder.Reference<Enchantment>> adaptHolder =
				level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(MacesEnchants.ADAPT);
			if (adaptHolder.isEmpty()) return;

			int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(adaptHolder.get(), weapon);
			// Only Mob has AI to switch off, so other entities are never stunned.
			if (enchantLevel <= 0 || !(entity instanceof Mob mob)) return;

			mob.setNoAi(true);
			// The ticker runs once per server tick, queuing itself again; AI comes back on the run
			// after enchantLevel × 20 of them.
			int[] remaining = { enchantLevel * 20 };
			Runnable[] ticker = new Runnable[1];
			ticker[0] = () -> {
				if (remaining[0]-- <= 0) {
					mob.setNoAi(false);
				} else {
					level.getServer().execute(ticker[0]);
				}
			};
			level.getServer().execute(ticker[0]);
		});
		MacesEnchants.LOGGER.info("Mace Stun enchants initialized");
	}
}
