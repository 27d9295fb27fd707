/*
 * Adds spear enchantment effects to the server-side damage handling of living entities. Before
 * damage is applied, one HEAD hook scales the amount for Companionship and another cancels
 * lightning hits on UUIDs in the shared immunity set; after a hit that landed on a still-living
 * target, a RETURN hook runs Dismounting, Thunder Charge, Skewering and Impale in that order. Each
 * effect finds the spear through findSpear and reads its level from the world's enchantment
 * registry, doing nothing when the enchantment is absent or at level 0. A static flag set around
 * Skewering's extra hits keeps those nested hurt calls from boosting or chaining again.
 */
package com.nortevel.macesenchants.heart.mixin;

import com.nortevel.macesenchants.heart.enchantment.ModEnchantments;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    /** Set while Skewering's extra hits land, so those hits run none of the spear's hooks. */
    @Unique
    private static boolean heartDisplacement$skewering;

    /**
     * Spear tag check — returns weapon ItemStack if attacker holds/uses a spear.
     */
    @Unique
    private static ItemStack heartDisplacement$findSpear(DamageSource source) {
        // Checked in order: the weapon recorded on the damage source, then the attacker's main
        // hand, then its off hand; the first spear wins, and ItemStack.EMPTY means none, which
        // every caller tests with isEmpty.
        ItemStack weapon = source.getWeaponItem();
        if (weapon != null && !weapon.isEmpty() && weapon.is(ItemTags.SPEARS)) {
            return weapon;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity livingAttacker) {
            ItemStack mainHand = livingAttacker.getMainHandItem();
            if (!mainHand.isEmpty() && mainHand.is(ItemTags.SPEARS)) {
                return mainHand;
            }
            ItemStack offHand = livingAttacker.getOffhandItem();
            if (!offHand.isEmpty() && offHand.is(ItemTags.SPEARS)) {
                return offHand;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Companionship: Boost damage when the attacker is riding another creature.
     *
     * hurtServer signature:
     *   (ServerLevel level, DamageSource source, float amount)
     */
    @ModifyVariable(
        method = "hurtServer",
        at = @At("HEAD"),
        ordinal = 0,
        argsOnly = true
    )
    private float heartDisplacement$modifyDamage(float amount, ServerLevel level, DamageSource source, float amount2) {
        // Runs at HEAD, so the scaled value is what the rest of hurtServer sees as its amount
        // argument.
        ItemStack weapon = heartDisplacement$findSpear(source);
        if (weapon.isEmpty() || heartDisplacement$skewering) return amount;

        Entity attacker = source.getEntity();
        // Only a mounted attacker gets the bonus; damage with no causing entity is left as is.
        if (attacker == null || !attacker.isPassenger()) return amount;

        Optional<Holder.Reference<Enchantment>> companionshipHolder =
            level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.COMPANIONSHIP);
        if (companionshipHolder.isEmpty()) return amount;

        int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(companionshipHolder.get(), weapon);
        if (enchantLevel > 0) {
            // 5% plus 10% per level
            float bonusMultiplier = 0.05f + (enchantLevel * 0.10f);
            // Example: level 2 gives 0.05 + 0.20 = 0.25, so 8 damage becomes 10.
            amount *= (1.0f + bonusMultiplier);
        }
        return amount;
    }

    /**
     * Thunder Charge: cancels lightning damage to entities marked immune.
     */
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void heartDisplacement$blockThunderChargeSelfDamage(
        ServerLevel level, DamageSource source, float amount,
        CallbackInfoReturnable<Boolean> cir
    ) {
        LivingEntity self = (LivingEntity)(Object)this;

        // Setting a return value on this cancellable HEAD hook ends hurtServer before any damage,
        // reporting false as if the hit did not land.
        if (source.is(DamageTypeTags.IS_LIGHTNING) && ModEnchantments.LIGHTNING_IMMUNE_PLAYERS.contains(self.getUUID())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void heartDisplacement$afterHurt(
        ServerLevel level, DamageSource source, float amount,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // Runs only when the hit actually landed; hits that returned false, and Skewering's own
        // extra hits, trigger none of the effects.
        if (!cir.getReturnValue() || heartDisplacement$skewering) return;

        ItemStack weapon = heartDisplacement$findSpear(source);
        if (weapon.isEmpty()) return;

        LivingEntity self = (LivingEntity)(Object)this;
        Entity attacker = source.getEntity();

        // A target killed by this hit gets none of the follow-up effects.
        if (!self.isAlive()) return;

        // 1. Dismounting
        if (self.isPassenger()) {
            Optional<Holder.Reference<Enchantment>> dismountingHolder =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.DISMOUNTING);

            if (dismountingHolder.isPresent()) {
                int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(dismountingHolder.get(), weapon);
                if (enchantLevel > 0) {
                    // Example: level 1 gives a 25% chance and level 2 gives 40%; nextFloat is in
                    // [0, 1).
                    float chance = 0.10f + (enchantLevel * 0.15f);
                    if (level.getRandom().nextFloat() < chance) {
                        self.stopRiding();
                    }
                }
            }
        }

        // 2. Thunder Charge
        Optional<Holder.Reference<Enchantment>> thunderHolder =
            level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.THUNDER_CHARGE);

        if (thunderHolder.isPresent()) {
            int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(thunderHolder.get(), weapon);
            if (enchantLevel > 0) {
                if (attacker != null) {
                    // The attacker and its current mount go into the set before any bolt exists,
                    // so the head hook above cancels the lightning damage when it reaches them.
                    ModEnchantments.LIGHTNING_IMMUNE_PLAYERS.add(attacker.getUUID());
                    if (attacker.getVehicle() != null) {
                        ModEnchantments.LIGHTNING_IMMUNE_PLAYERS.add(attacker.getVehicle().getUUID());
                    }
                }

                // One bolt per level, all at the target's position; a player attacker is recorded
                // as the bolt's cause.
                for (int i = 0; i < enchantLevel; i++) {
                    LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
                    if (bolt != null) {
                        bolt.setPos(self.getX(), self.getY(), self.getZ());
                        if (attacker instanceof ServerPlayer serverPlayer) {
                            bolt.setCause(serverPlayer);
                        }
                        level.addFreshEntity(bolt);
                    }
                }

                if (attacker != null) {
                    // The mount is captured now, since the attacker may have a different vehicle
                    // or none by the time removal runs.
                    Entity mount = attacker.getVehicle();
                    // Removal goes through two nested server execute calls instead of happening
                    // here; the bolts added above deal their damage later, when they tick, and
                    // must still find these IDs in the set.
                    level.getServer().execute(() -> {
                        level.getServer().execute(() -> {
                            ModEnchantments.LIGHTNING_IMMUNE_PLAYERS.remove(attacker.getUUID());
                            if (mount != null) {
                                ModEnchantments.LIGHTNING_IMMUNE_PLAYERS.remove(mount.getUUID());
                            }
                        });
                    });
                }
            }
        }

        // 3. Skewering
        if (attacker instanceof LivingEntity livingAttacker) {
            Optional<Holder.Reference<Enchantment>> skeweringHolder =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.SKEWERING);

            if (skeweringHolder.isPresent()) {
                int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(skeweringHolder.get(), weapon);
                if (enchantLevel > 0) {
                    // Example: level 1 pierces up to 3 extra targets at 0.5 of the hit's amount,
                    // level 2 up to 5 at 0.6.
                    int maxPierceTargets = 1 + (enchantLevel * 2);
                    float pierceDamageMultiplier = 0.4f + (enchantLevel * 0.1f);

                    Vec3 attackerPos = livingAttacker.getEyePosition();
                    // The direction runs from the attacker's eyes through the target; the box
                    // spans 10 blocks past the target along it, grown by 1.5 blocks each way.
                    Vec3 direction = self.position().subtract(attackerPos).normalize();
                    Vec3 searchStart = self.position();
                    Vec3 searchEnd = searchStart.add(direction.scale(10.0));
                    AABB searchBox = new AABB(searchStart, searchEnd).inflate(1.5);

                    // Excludes the struck target, the attacker, dead entities and, when the
                    // attacker rides, its own mount.
                    List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(
                        LivingEntity.class, searchBox,
                        e -> e != self && e != livingAttacker && e.isAlive()
                            && (!livingAttacker.isPassenger() || e != livingAttacker.getVehicle())
                    );

                    // Nearest to the struck target first, so the target cap keeps the closest
                    // candidates.
                    nearbyEntities.sort(Comparator.comparingDouble(e -> e.position().distanceToSqr(self.position())));

                    int pierced = 0;
                    // Create pierce damage source from the typeHolder, remove projectile
                    DamageSource pierceSource = new DamageSource(source.typeHolder(), livingAttacker);
                    for (LivingEntity target : nearbyEntities) {
                        if (pierced >= maxPierceTargets) break;
                        Vec3 toTarget = target.position().subtract(searchStart);
                        double dot = toTarget.normalize().dot(direction);
                        // A dot product of unit vectors is the cosine, so only targets within 60
                        // degrees of the strike direction count; skipped ones do not use up the
                        // cap.
                        if (dot < 0.5) continue;

                        // The flag is static, so the nested hurtServer call on the target sees it;
                        // it is cleared right after so the next real hit behaves normally.
                        heartDisplacement$skewering = true;
                        target.hurtOrSimulate(pierceSource, amount * pierceDamageMultiplier);
                        heartDisplacement$skewering = false;
                        pierced++;
                    }
                }
            }
        }

        // 4. Impale
        Optional<Holder.Reference<Enchantment>> impaleHolder =
            level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.IMPALE);

        if (impaleHolder.isPresent()) {
            int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(impaleHolder.get(), weapon);
            if (enchantLevel > 0) {
                // Example: level 1 gives a 20% chance and a count of (1 + 0.5) * 20 = 30; level 2
                // gives 35% and 40.
                float chance = 0.05f + (enchantLevel * 0.15f);
                if (level.getRandom().nextFloat() < chance) {
                    int durationTicks = (int)((1.0f + enchantLevel * 0.5f) * 20.0f);
                    // Only mobs can be frozen; AI is turned off at once and restored by the queued
                    // countdown.
                    if (self instanceof Mob mob) {
                        mob.setNoAi(true);
                        level.getServer().execute(() -> {
                            // Single-element arrays let the lambda change its counter and refer to
                            // itself; each run lowers the count by one and re-queues itself until
                            // it reaches zero, then turns AI back on.
                            int[] remaining = { durationTicks };
                            Runnable[] ticker = new Runnable[1];
                            ticker[0] = () -> {
                                remaining[0]--;
                                if (remaining[0] <= 0) {
                                    mob.setNoAi(false);
                                } else {
                                    level.getServer().execute(ticker[0]);
                                }
                            };
                            level.getServer().execute(ticker[0]);
                        });
                    }
                }
            }
        }
    }
}
