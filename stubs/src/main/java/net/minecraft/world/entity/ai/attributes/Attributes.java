// Stand-in for Minecraft 26.1.2's Attributes, with the game's default values.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0);
	public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7);
	public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance", 0.0);
	public static final Attribute SUBMERGED_MINING_SPEED = new Attribute("submerged_mining_speed", 0.2);
}
