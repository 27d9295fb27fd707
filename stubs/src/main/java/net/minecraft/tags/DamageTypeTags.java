// Stand-in for Minecraft 26.1.2's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	public static final TagKey<DamageType> IS_LIGHTNING = TagKey.of("is_lightning");
	public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = TagKey.of("bypasses_invulnerability");
}
