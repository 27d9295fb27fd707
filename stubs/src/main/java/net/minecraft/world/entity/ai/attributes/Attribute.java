// Stand-in for Minecraft 26.1.2's Attribute: a name and the value an entity starts with.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
