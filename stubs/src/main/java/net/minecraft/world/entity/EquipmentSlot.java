// Stand-in for Minecraft 26.1.2's EquipmentSlot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
