// Stand-in for Minecraft 26.1.2's DamageType, carrying its own tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
