// Stand-in for Minecraft 26.1.2's RegistryAccess. As the game does at server start, the enchantment
// registry is filled from every data/<namespace>/enchantment/<path>.json on the class path.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.ClassPathPacks;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess implements HolderLookup.Provider {
	private final Map<ResourceKey<?>, Map<ResourceKey<?>, Holder.Reference<?>>> registries = new HashMap<>();

	public static RegistryAccess fromClassPath() {
		RegistryAccess access = new RegistryAccess();
		Map<ResourceKey<?>, Holder.Reference<?>> enchantments = new HashMap<>();
		ClassPathPacks.forEach("data", Pattern.compile("([^/]+)/enchantment/(.+)\\.json"), (match, json) -> {
			ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT,
					Identifier.fromNamespaceAndPath(match.group(1), match.group(2)));
			JsonObject description = json.getAsJsonObject("description");
			enchantments.put(key, new Holder.Reference<>(key, new Enchantment(
					Component.translatable(description.get("translate").getAsString()), json.get("max_level").getAsInt())));
		});
		// Only the enchantment registry is filled, so looking up any other registry throws here,
		// unlike the game. Each enchantment keeps only its description key and max level.
		access.registries.put(Registries.ENCHANTMENT, enchantments);
		return access;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
		Map<ResourceKey<?>, Holder.Reference<?>> entries = registries.get(registryKey);
		if (entries == null) throw new IllegalStateException("Missing registry: " + registryKey);
		return key -> Optional.ofNullable((Holder.Reference<T>) entries.get(key));
	}
}
