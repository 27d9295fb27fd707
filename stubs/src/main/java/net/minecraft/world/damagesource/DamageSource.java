// Stand-in for Minecraft 26.1.2's DamageSource: a damage type, the entity that dealt the hit and the
// weapon it held.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity entity;

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this.type = type;
		this.entity = entity;
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null);
	}

	public Holder<DamageType> typeHolder() {
		return type;
	}

	public boolean is(TagKey<DamageType> tag) {
		return type.value().tags().contains(tag);
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getDirectEntity() {
		return entity;
	}

	public ItemStack getWeaponItem() {
		return entity == null ? null : entity.getWeaponItem();
	}
}
