// Stand-in for Minecraft 26.1.2's TagKey: the name of a tag of items or damage types.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
	static <T> TagKey<T> of(String path) {
		return new TagKey<>(Identifier.fromNamespaceAndPath("minecraft", path));
	}
}
