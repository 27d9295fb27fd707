// Stand-in for Minecraft 26.1.2's HolderLookup: looking registry entries up by key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
	interface Provider {
		<T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
	}

	interface RegistryLookup<T> {
		Optional<Holder.Reference<T>> get(ResourceKey<T> key);
	}
}
