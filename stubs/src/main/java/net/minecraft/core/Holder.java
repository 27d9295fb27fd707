// Stand-in for Minecraft 26.1.2's Holder: a value, and for registry entries its key too.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	T value();

	static <T> Holder<T> direct(T value) {
		return () -> value;
	}

	record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
	}
}
