// Stand-in for Minecraft 26.1.2's DamageSources: the damage sources the mod, the host and the
// tests deal.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private static final Holder<DamageType> MAGIC = Holder.direct(new DamageType("magic", Set.of()));
	private static final Holder<DamageType> MOB_ATTACK = Holder.direct(new DamageType("mob", Set.of()));
	private static final Holder<DamageType> PLAYER_ATTACK = Holder.direct(new DamageType("player", Set.of()));
	private static final Holder<DamageType> LIGHTNING_BOLT = Holder.direct(
			new DamageType("lightningBolt", Set.of(DamageTypeTags.IS_LIGHTNING)));
	/**
	 * Only bypasses_invulnerability is tagged here, while in Minecraft the out-of-world damage
	 * type also sits in further tags such as bypasses_armor.
	 */
	private static final Holder<DamageType> FELL_OUT_OF_WORLD = Holder.direct(
			new DamageType("outOfWorld", Set.of(DamageTypeTags.BYPASSES_INVULNERABILITY)));

	public DamageSource magic() {
		return new DamageSource(MAGIC);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource(MOB_ATTACK, mob);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(PLAYER_ATTACK, player);
	}

	public DamageSource lightningBolt() {
		return new DamageSource(LIGHTNING_BOLT);
	}

	public DamageSource fellOutOfWorld() {
		return new DamageSource(FELL_OUT_OF_WORLD);
	}
}
