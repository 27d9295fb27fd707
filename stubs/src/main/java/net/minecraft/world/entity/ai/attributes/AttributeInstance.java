// Stand-in for Minecraft 26.1.2's AttributeInstance: a base value plus modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * getValue sums all modifier amounts onto the base, ignoring operations and never clamping, unlike
 * the game.
 */
public class AttributeInstance {
	private final Map<Identifier, AttributeModifier> modifiers = new HashMap<>();
	private double baseValue;

	public AttributeInstance(Attribute attribute) {
		baseValue = attribute.defaultValue();
	}

	public void setBaseValue(double baseValue) {
		this.baseValue = baseValue;
	}

	public AttributeModifier getModifier(Identifier id) {
		return modifiers.get(id);
	}

	public boolean hasModifier(Identifier id) {
		return modifiers.containsKey(id);
	}

	public void addOrUpdateTransientModifier(AttributeModifier modifier) {
		modifiers.put(modifier.id(), modifier);
	}

	public boolean removeModifier(Identifier id) {
		return modifiers.remove(id) != null;
	}

	public double getValue() {
		return baseValue + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
	}
}
