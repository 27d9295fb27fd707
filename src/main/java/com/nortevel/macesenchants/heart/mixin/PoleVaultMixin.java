/*
 * On the server, at the end of each player tick, turns the first tick of a main-hand spear swing
 * made while looking steeply down into an upward launch whose height grows with the Pole Vault
 * level. A per-entity flag makes it fire once per swing start, and fall distance is cleared for
 * the player and for a living mount. When the player rides, the vehicle is launched instead.
 */
package com.nortevel.macesenchants.heart.mixin;

import com.nortevel.macesenchants.heart.HeartDisplacementMod;
import com.nortevel.macesenchants.heart.enchantment.ModEnchantments;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class PoleVaultMixin {

    @Shadow public boolean swinging;
    @Shadow public int swingTime;

    @Unique private boolean heartDisplacement$wasSwinging = false;

    @Inject(method = "tick", at = @At("TAIL"))
    private void heartDisplacement$checkPoleVault(CallbackInfo ci) {
        if (!((Object)this instanceof Player player)) return;

        if (player.level().isClientSide()) return;

        if (player.level() instanceof ServerLevel serverLevel) {
            // True only while a swing is active and its swingTime counter still reads 0.
            boolean isSwinging = swinging && swingTime == 0;

            if (!isSwinging) {
                heartDisplacement$wasSwinging = false;
                return;
            }

            // The flag is set before the spear, pitch and level checks, so a swing that fails them
            // is still used up.
            if (heartDisplacement$wasSwinging) {
                return;
            }
            heartDisplacement$wasSwinging = true;

            ItemStack stack = player.getMainHandItem();
            if (stack.isEmpty() || !stack.is(ItemTags.SPEARS)) return;

            float pitch = player.getXRot();
            HeartDisplacementMod.LOGGER.info("[PoleVault] Swing detected! Pitch: {}", pitch);

            // Pitch in degrees grows downward, so only looking 60 degrees or more below the
            // horizon vaults.
            if (pitch < 60.0f) return;

            Optional<Holder.Reference<Enchantment>> poleVaultHolder =
                serverLevel.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.POLE_VAULT);
            if (poleVaultHolder.isEmpty()) {
                HeartDisplacementMod.LOGGER.info("[PoleVault] Enchantment not found in registry!");
                return;
            }

            int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(poleVaultHolder.get(), stack);
            HeartDisplacementMod.LOGGER.info("[PoleVault] Enchant level: {}", enchantLevel);

            if (enchantLevel <= 0) return;

            double targetHeight = 5.0 * enchantLevel;
            // Vertical speed from v = sqrt(2gh) with g = 0.08, scaled by 1.2; for level 1, h = 5
            // and sqrt(0.8) ≈ 0.894, giving about 1.07.
            double launchVelocity = Math.sqrt(2.0 * 0.08 * targetHeight) * 1.2;

            Entity toLaunch = player.isPassenger() ? player.getVehicle() : player;
            // Only the vertical part of the velocity is replaced; horizontal motion is kept.
            toLaunch.setDeltaMovement(toLaunch.getDeltaMovement().x, launchVelocity, toLaunch.getDeltaMovement().z);
            // Marks the velocity change so the server sends it to clients.
            toLaunch.hurtMarked = true;

            player.resetFallDistance();
            if (player.isPassenger() && player.getVehicle() instanceof LivingEntity mount) {
                mount.resetFallDistance();
            }

            HeartDisplacementMod.LOGGER.info("[PoleVault] LAUNCHED! Velocity: {}", launchVelocity);
        }
    }
}
