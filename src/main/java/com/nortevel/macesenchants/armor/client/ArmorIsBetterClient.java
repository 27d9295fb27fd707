/*
 * Client tooltip hook that appends a gold line giving the reactor damage multiplier to any stack
 * whose reactor level, looked up through the loaded world's registries, is above zero.
 */
package com.nortevel.macesenchants.armor.client;

import com.nortevel.macesenchants.armor.ArmorIsBetter;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;

/**
 * Client-side entry point for the Armor is Better feature.
 *
 * Adds a tooltip line showing the reactor multiplier on items that carry it.
 */
public class ArmorIsBetterClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
			if (stack.isEmpty()) return;

			// Without a loaded level there are no registries to resolve the enchantment, so no
			// line is added.
			RegistryAccess registryAccess = Minecraft.getInstance().level != null
					? Minecraft.getInstance().level.registryAccess() : null;
			if (registryAccess == null) return;

			int reactorLevel = ArmorIsBetter.getReactorLevelOnStack(stack, registryAccess);
			if (reactorLevel <= 0) return;

			// Each level adds 0.25, e.g. level 2 gives 1.5, shown as "1.50" after formatting to
			// two decimals.
			double mult = 1.0 + (reactorLevel * 0.25);
			String multStr = String.format("%.2f", mult);

			lines.add(Component.translatable("tooltip.maces_enchants.reactor_powered", multStr)
					.withStyle(ChatFormatting.GOLD));
		});
	}
}
