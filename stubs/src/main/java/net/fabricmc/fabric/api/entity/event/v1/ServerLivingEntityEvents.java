// Stand-in for Fabric API's ServerLivingEntityEvents; the stand-in LivingEntity fires them.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * This stub declares only three events; Fabric API's class also has ALLOW_DEATH and
 * MOB_CONVERSION.
 */
public final class ServerLivingEntityEvents {
	/** Any listener returning false refuses the hit. */
	public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> {
		for (AllowDamage listener : listeners) {
			if (!listener.allowDamage(entity, source, amount)) return false;
		}
		return true;
	});

	public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(listeners -> (entity, source, base, taken, blocked) ->
			listeners.forEach(listener -> listener.afterDamage(entity, source, base, taken, blocked)));

	public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners -> (entity, source) ->
			listeners.forEach(listener -> listener.afterDeath(entity, source)));

	public interface AllowDamage {
		boolean allowDamage(LivingEntity entity, DamageSource source, float amount);
	}

	public interface AfterDamage {
		void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked);
	}

	public interface AfterDeath {
		void afterDeath(LivingEntity entity, DamageSource damageSource);
	}
}
