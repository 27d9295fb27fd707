package com.nortevel.macesenchants.armor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Armor Enchantment Pack
 *
 *   charged     — Deflect chance by armour material against mob-sourced damage
 *   resistant   — Heals back part of non-lethal damage taken, blocks otherwise lethal hits; weakened by worn armour
 *   feathery    — Periodic hunger/saturation restoration (chest piece)
 *   might       — +6 attack damage flat bonus per level (dynamic modifier)
 *   hot         — Sustained fire aura, ignites touching mobs, auto-smelts nearby ores into smelted form
 *   momentum    — +0.01 movement speed per level
 *   malice      — 1 HP self-damage every 2 s while worn
 *   plating     — +0.15 knockback resistance per level (capped at 1.0)
 *   swift       — +0.02 movement speed per level on boots (stacks with momentum)
 *   reactor     — Multiplies the other effects by 1 + 0.25 × level
 *   aquatic     — +0.8 underwater mining speed
 *   vampiric    — Heal for 10 % × level of direct damage dealt (stacks from all armour pieces)
 *   greed       — +25 % × level bonus to items dropped on enemy death within 2.5 blocks of the kill
 */
public class ArmorIsBetter implements ModInitializer {

    public static final String MOD_ID = "maces_enchants";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // ── Enchantment keys ─────────────────────────────────────────────────────

    public static final ResourceKey<Enchantment> CHARGED_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "charged"));

    public static final ResourceKey<Enchantment> RESISTANT_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "resistant"));

    public static final ResourceKey<Enchantment> FEATHERY_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "feathery"));

    public static final ResourceKey<Enchantment> MIGHT_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "might"));

    public static final ResourceKey<Enchantment> HOT_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "hot"));

    public static final ResourceKey<Enchantment> ADRENALINE_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "adrenaline"));

    public static final ResourceKey<Enchantment> MOMENTUM_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "momentum"));

    public static final ResourceKey<Enchantment> MALICE_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "malice"));

    public static final ResourceKey<Enchantment> PLATING_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "plating"));

    public static final ResourceKey<Enchantment> SWIFT_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "swift"));

    public static final ResourceKey<Enchantment> REACTOR_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "reactor"));

    public static final ResourceKey<Enchantment> AQUATIC_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "aquatic"));

    public static final ResourceKey<Enchantment> VAMPIRIC_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "vampiric"));

    public static final ResourceKey<Enchantment> GREED_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "greed"));

    // ── Tuning — malice ───────────────────────────────────────────────────────

    /** Ticks between malice self-damage ticks (40 ticks = 2 s). */
    public static final int MALICE_TICK_INTERVAL = 40;

    /** HP dealt per malice tick. */
    public static final float MALICE_DAMAGE = 1.0f;

    // ── Tuning — adrenaline ───────────────────────────────────────────────────

    /** Current HP (not max) threshold for adrenaline. */
    public static final float ADRENALINE_HP_THRESHOLD = 6.0f;

    // ── charged — deflect chance by armour material ──────────────────────────

    /** Deflect chance contributed by each armour item; items not in the table contribute nothing. */
    private static final Map<Item, Double> DEFLECT_CHANCE = Map.ofEntries(
            Map.entry(Items.LEATHER_HELMET,           0.02),
            Map.entry(Items.LEATHER_CHESTPLATE,       0.02),
            Map.entry(Items.LEATHER_LEGGINGS,         0.02),
            Map.entry(Items.LEATHER_BOOTS,            0.02),
            Map.entry(Items.CHAINMAIL_HELMET,         0.03),
            Map.entry(Items.CHAINMAIL_CHESTPLATE,     0.03),
            Map.entry(Items.CHAINMAIL_LEGGINGS,       0.03),
            Map.entry(Items.CHAINMAIL_BOOTS,          0.03),
            Map.entry(Items.GOLDEN_HELMET,            0.03),
            Map.entry(Items.GOLDEN_CHESTPLATE,        0.03),
            Map.entry(Items.GOLDEN_LEGGINGS,          0.03),
            Map.entry(Items.GOLDEN_BOOTS,             0.03),
            Map.entry(Items.IRON_HELMET,              0.05),
            Map.entry(Items.IRON_CHESTPLATE,          0.05),
            Map.entry(Items.IRON_LEGGINGS,            0.05),
            Map.entry(Items.IRON_BOOTS,               0.05),
            Map.entry(Items.TURTLE_HELMET,            0.06),
            Map.entry(Items.DIAMOND_HELMET,           0.08),
            Map.entry(Items.DIAMOND_CHESTPLATE,       0.08),
            Map.entry(Items.DIAMOND_LEGGINGS,         0.08),
            Map.entry(Items.DIAMOND_BOOTS,            0.08),
            Map.entry(Items.NETHERITE_HELMET,         0.12),
            Map.entry(Items.NETHERITE_CHESTPLATE,     0.12),
            Map.entry(Items.NETHERITE_LEGGINGS,       0.12),
            Map.entry(Items.NETHERITE_BOOTS,          0.12)
    );

    /**
     * Returns the total deflect chance for {@code entity}, summing contributions from all
     * four armour slots. Rolled before any damage application; a successful roll nullifies
     * 100 % of the incoming hit. Mob-sourced damage only.
     */
    public static double getDeflectChance(LivingEntity entity) {
        // Example: full diamond gives 4 × 0.08 = 0.32. A turtle helmet with iron elsewhere gives
        // 0.06 + 3 × 0.05 = 0.21.
        double total = 0.0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            // Slots holding items missing from the table, including empty slots, look up null and
            // add nothing.
            Double c = DEFLECT_CHANCE.get(entity.getItemBySlot(slot).getItem());
            if (c != null) total += c;
        }
        return total;
    }

    // ── Tuning — hot ─────────────────────────────────────────────────────────

    /**
     * Maps common ores/raw materials to their smelted equivalent.
     * Used by the {@code hot} enchantment: any matching item entity within
     * 4 blocks of the player is immediately replaced with its smelted form.
     */
    private static final Map<Item, Item> HOT_SMELT_MAP = Map.ofEntries(
            Map.entry(Items.RAW_IRON,          Items.IRON_INGOT),
            Map.entry(Items.RAW_COPPER,        Items.COPPER_INGOT),
            Map.entry(Items.RAW_GOLD,          Items.GOLD_INGOT),
            Map.entry(Items.IRON_ORE,          Items.IRON_INGOT),
            Map.entry(Items.DEEPSLATE_IRON_ORE,Items.IRON_INGOT),
            Map.entry(Items.COPPER_ORE,        Items.COPPER_INGOT),
            Map.entry(Items.DEEPSLATE_COPPER_ORE, Items.COPPER_INGOT),
            Map.entry(Items.GOLD_ORE,          Items.GOLD_INGOT),
            Map.entry(Items.DEEPSLATE_GOLD_ORE,Items.GOLD_INGOT),
            Map.entry(Items.NETHER_GOLD_ORE,   Items.GOLD_INGOT),
            Map.entry(Items.ANCIENT_DEBRIS,    Items.NETHERITE_SCRAP),
            Map.entry(Items.RAW_IRON_BLOCK,    Items.IRON_BLOCK),
            Map.entry(Items.RAW_COPPER_BLOCK,  Items.COPPER_BLOCK),
            Map.entry(Items.RAW_GOLD_BLOCK,    Items.GOLD_BLOCK)
    );

    // ── Dynamic attribute modifier IDs ───────────────────────────────────────

    public static final Identifier MIGHT_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "might_attack_bonus");

    public static final Identifier MOMENTUM_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "momentum_speed_bonus");

    /** Knockback resistance modifier granted by {@code plating} (ADD_VALUE, sum of levels, cap 1.0). */
    public static final Identifier PLATING_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "plating_knockback_resist");

    /** Movement speed modifier granted by {@code swift} (ADD_VALUE, boots level). */
    public static final Identifier SWIFT_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "swift_speed_bonus");

    /** Underwater mining speed modifier granted by {@code aquatic}. */
    public static final Identifier AQUATIC_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "aquatic_mining_bonus");

    /**
     * Health just before a hit, keyed by player UUID. It is written in ALLOW_DAMAGE only when
     * resistant applies and the hit is neither lethal nor bypassing, and it is read and removed by
     * the resistant AFTER_DAMAGE listener. The two listeners must stay paired, or resistant never
     * heals back anything.
     */
    private static final ConcurrentHashMap<UUID, Float> PRE_HIT_HP = new ConcurrentHashMap<>();

    /**
     * Tick of the last feathery food restoration per player.
     * Seeded with the current server tick on first observation so no food
     * fires on the very first tick the enchant becomes active.
     */
    private static final ConcurrentHashMap<UUID, Long> FEATHERY_LAST_FIRE = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<UUID, Integer> CHARGE = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, long[]> LAST_SYNC = new ConcurrentHashMap<>();

    // ── Tuning — charged ─────────────────────────────────────────────────────

    public static final int    MAX_CHARGE             = 100;
    public static final int    CHARGE_PER_HIT         = 5;
    public static final int    CHARGE_PER_CONTACT     = 2;
    public static final int    CONTACT_TICK_INTERVAL  = 10;     // 0.5 s
    public static final int    SMOKE_TICK_INTERVAL    = 2;
    public static final int    FEATHER_TICK_INTERVAL  = 8;
    public static final int    MIN_ACTIVATE_CHARGE    = 5;

    // ── Tick counter ─────────────────────────────────────────────────────────

    private static long serverTick = 0;

    // ── Entry point ───────────────────────────────────────────────────────────

    @Override
    public void onInitialize() {
        LOGGER.info("[Armor Is Better] Initializing for Minecraft 26.1.2");

        // ── Damage interception ───────────────────────────────────────────────
        // ALLOW_DAMAGE fires before any damage is applied.
        // Returning false fully blocks the hit (player takes 0 damage).
        // Resistant also fully blocks hits that would otherwise be lethal.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Non-players and zero or negative amounts pass untouched. No deflect roll is made and
            // no PRE_HIT_HP entry is recorded.
            if (!(entity instanceof ServerPlayer player) || amount <= 0) return true;

            // ── Charged: deflect — mob-only roll, 100 % nullification on success ──
            if (source.getEntity() instanceof Mob) {
                double chance = getDeflectChance(player);
                // nextDouble is in [0, 1), so the hit is deflected with exactly the summed chance.
                // Full netherite gives 0.48, and the table cannot reach 1.0.
                if (chance > 0 && player.getRandom().nextDouble() < chance) {
                    ServerLevel sl = player.level();
                    Vec3 dpos = player.position();
                    sl.sendParticles(ParticleTypes.CRIT,
                            dpos.x, dpos.y + 1.0, dpos.z, 15, 0.5, 0.5, 0.5, 0.3);
                    sl.playSound(null, player.blockPosition(), SoundEvents.SHIELD_BLOCK.value(),
                            SoundSource.PLAYERS, 0.9f, 1.4f);
                    return false; // 100 % of damage blocked
                }
            }

            // ── Resistant: partial damage nullification ───────────────────────
            ResistantInfo resist = getResistantInfo(player);
            // Without resistant the hit proceeds normally and nothing is recorded.
            if (resist.level() <= 0) return true;

            // Void / out-of-world damage bypasses all protection
            if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return true;

            // Lethal hits are blocked outright
            if (amount >= player.getHealth()) return false;

            // Record pre-damage HP for the healing step in AFTER_DAMAGE
            PRE_HIT_HP.put(player.getUUID(), player.getHealth());
            return true;
        });

        // ── Greed: boost item drops on enemy death ────────────────────────────
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            Entity sourceEntity = source.getEntity();
            if (!(sourceEntity instanceof ServerPlayer killer)) return;
            if (entity == killer) return; // ignore self-kills
            if (!(entity.level() instanceof ServerLevel sl)) return;

            int greedLevel = getGreedLevel(killer);
            if (greedLevel <= 0) return;

            // Example: greed 2 with no reactor gives 1.0 + 2 × 0.25 = 1.5. Adding reactor 2 gives
            // 1.0 + 2 × 0.25 × 1.5 = 1.75.
            double multiplier = 1.0 + greedLevel * 0.25 * getReactorMultiplier(killer);

            // The box is grown by 2.5 blocks on every side of the dead entity's box. Any fresh
            // item entity inside it is boosted, whatever dropped it.
            AABB lootArea = entity.getBoundingBox().inflate(2.5);
            for (ItemEntity ie : sl.getEntitiesOfClass(ItemEntity.class, lootArea)) {
                // Only affect freshly spawned drops (age <= 2 ticks)
                if (ie.tickCount > 2) continue;
                ItemStack stack = ie.getItem();
                int original = stack.getCount();
                // Math.max keeps the count from ever shrinking. Example: multiplier 1.5 turns a
                // stack of 3 into round(4.5) = 5. Multiplier 1.25 leaves a stack of 1 at
                // round(1.25) = 1, so small stacks may gain nothing.
                int boosted  = Math.max(original, (int) Math.round(original * multiplier));
                if (boosted > original) {
                    stack.setCount(boosted);
                    sl.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                            ie.getX(), ie.getY() + 0.2, ie.getZ(), 4, 0.2, 0.2, 0.2, 0.01);
                }
            }

        });

        // ── Vampiric: heal when dealing direct damage (armour enchant, no weapon required) ──
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            // damageTaken is the amount after reductions. Blocked or zero hits give no heal.
            if (blocked || damageTaken <= 0) return;
            Entity directAttacker = source.getDirectEntity();
            // Only fire for direct hits — not projectiles or environmental damage
            if (source.getEntity() != directAttacker) return;
            if (!(source.getEntity() instanceof ServerPlayer attackerPlayer)) return;
            if (attackerPlayer == entity) return; // ignore self-damage

            int vampiricLevel = getVampiricLevel(attackerPlayer);
            if (vampiricLevel <= 0) return;

            // The fraction is capped at 1.0, so vampiric never heals more than the damage dealt.
            // Example: 4 levels with reactor 2 (×1.5) give 0.6, so a 10-damage hit heals 6.
            double fraction = Math.min(1.0, vampiricLevel * 0.10 * getReactorMultiplier(attackerPlayer));
            float healAmount = (float)(damageTaken * fraction);
            if (healAmount > 0) attackerPlayer.heal(healAmount);
        });

        // ── Resistant: heal back a fraction of the HP lost to the hit ──
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (!(entity instanceof ServerPlayer player)) return;
            // Remove before testing blocked, so every recorded entry is consumed by the hit that
            // created it. If it were left behind, a later hit would compute its loss from a stale
            // health value.
            Float pre = PRE_HIT_HP.remove(player.getUUID());
            if (pre == null || blocked) return;

            // The loss is measured from recorded health to actual health, so it reflects what the
            // hit really removed after armour and other reductions.
            float loss = pre - player.getHealth();
            if (loss <= 0) return;

            ResistantInfo resist = getResistantInfo(player);
            if (resist.level() <= 0) return;

            double reactorMult = getReactorMultiplier(player);
            // Example: 2 resistant levels with reactor 1 (×1.25) give 2 × 0.15 × 1.25 = 0.375.
            // Without reactor, 7 total levels give 1.05, which is capped to 1.0.
            double baseReduction = Math.min(1.0, resist.level() * 0.15 * reactorMult);

            // Full nullification weakens progressively below the 50 % durability threshold.
            double effectiveReduction = baseReduction;
            // Durability only scales the reduction once it is capped at full nullification.
            // Partial reductions ignore wear. Example: base 1.0 with worst ratio 0.25 gives 1.0 ×
            // (0.25 / 0.5) = 0.5, so half the loss is healed back.
            if (baseReduction >= 1.0 && resist.durabilityRatio() < 0.5) {
                effectiveReduction = baseReduction * (resist.durabilityRatio() / 0.5);
            }

            float healBack = (float)(loss * effectiveReduction);
            if (healBack > 0) player.heal(healBack);
        });

        // ── Server-tick effects ───────────────────────────────────────────────
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // A static counter that starts at 0 when the class loads and advances once per server
            // tick. It is shared by every player and is not saved.
            serverTick++;
            boolean doContact = (serverTick % CONTACT_TICK_INTERVAL == 0L);

            for (ServerPlayer player : server.getPlayerList().getPlayers()) {

                // ── Feathery: periodic hunger/saturation restoration ──────────
                int featheryLevel = getFeatheryLevel(player);
                if (featheryLevel > 0) {
                    // Seed timer to current tick so the first interval fires after
                    // one full wait — not immediately on equip.
                    long last     = FEATHERY_LAST_FIRE.computeIfAbsent(player.getUUID(), k -> serverTick);
                    long interval = featheryIntervalTicks(featheryLevel);
                    // Example: level 3 fires every 1800 ticks. If the level changes mid-wait, the
                    // new interval is measured from the last fire.
                    if (serverTick - last >= interval) {
                        double rMult    = getReactorMultiplier(player);
                        // Example: level 2 with reactor 1 (×1.25) restores round(8 × 1.25) = 10
                        // food and (2 + 2) × 1.25 = 5 saturation.
                        int    restore  = (int) Math.round((4 + featheryLevel * 2) * rMult);
                        float  satGain  = (float)((2.0 + featheryLevel * 1.0) * rMult);
                        // eat takes a saturation modifier and adds food × modifier × 2, so the
                        // gain is passed as satGain / (2 × restore).
                        player.getFoodData().eat(restore, satGain / (2.0f * restore));
                        FEATHERY_LAST_FIRE.put(player.getUUID(), serverTick);
                    }
                } else {
                    FEATHERY_LAST_FIRE.remove(player.getUUID());
                }

                // ── Hot: sustained fire aura + auto-smelt nearby items ───────
                int hotLevel = getHotLevel(player);
                if (hotLevel > 0) {
                    ServerLevel sl  = player.level();
                    Vec3        pos = player.position();

                    // Persistent fire particles at chest level
                    if (serverTick % 2 == 0) {
                        sl.sendParticles(ParticleTypes.FLAME,
                                pos.x, pos.y + 1.0, pos.z, 2, 0.35, 0.6, 0.35, 0.005);
                        sl.sendParticles(ParticleTypes.SMALL_FLAME,
                                pos.x, pos.y + 0.8, pos.z, 3, 0.4, 0.5, 0.4, 0.003);
                    }

                    // Touch-burn nearby mobs (5 s fire duration)
                    AABB reach = player.getBoundingBox().inflate(0.35);
                    // The player itself is excluded by getEntities, and other players are skipped.
                    // Ignition runs every tick while a mob touches the player, so the fire keeps
                    // being refreshed.
                    for (Entity other : sl.getEntities(player, reach)) {
                        if (other instanceof LivingEntity living
                                && !(other instanceof ServerPlayer)
                                && !living.fireImmune()) {
                            living.igniteForSeconds(5.0f);
                        }
                    }

                    // Instantly smelt item entities within 4 blocks
                    AABB smeltArea = player.getBoundingBox().inflate(4.0);
                    for (ItemEntity ie : sl.getEntitiesOfClass(ItemEntity.class, smeltArea)) {
                        Item smelted = HOT_SMELT_MAP.get(ie.getItem().getItem());
                        if (smelted != null) {
                            // A fresh stack is built, so only the item and count carry over.
                            // Smelted outputs are not keys in HOT_SMELT_MAP, so a replaced entity
                            // is not processed again on later ticks.
                            ie.setItem(new ItemStack(smelted, ie.getItem().getCount()));
                            sl.sendParticles(ParticleTypes.FLAME,
                                    ie.getX(), ie.getY() + 0.2, ie.getZ(), 6, 0.15, 0.15, 0.15, 0.02);
                        }
                    }
                }

                // ── Might: +6 attack damage flat bonus per level (scales with Reactor) ──
                int mightLevel = getMightLevel(player);
                AttributeInstance attackAttr = player.getAttribute(Attributes.ATTACK_DAMAGE);
                if (attackAttr != null) {
                    // Transient modifiers are removed explicitly once the level drops to 0.
                    // Otherwise the last bonus would stay after the armour comes off.
                    if (mightLevel > 0) {
                        double bonus = mightLevel * 6.0 * getReactorMultiplier(player);
                        AttributeModifier existing = attackAttr.getModifier(MIGHT_ATTR_ID);
                        // The exact comparison works because the bonus is recomputed the same way
                        // every tick. The modifier is re-added only when levels or reactor change,
                        // not every tick.
                        if (existing == null || existing.amount() != bonus) {
                            attackAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    MIGHT_ATTR_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (attackAttr.hasModifier(MIGHT_ATTR_ID)) {
                        attackAttr.removeModifier(MIGHT_ATTR_ID);
                    }
                }

                // ── Malice: 1 HP self-damage every 2 s ──
                int maliceLevel = getMaliceLevel(player);
                // This is keyed to the global tick, not to when the armour was equipped. All
                // wearers are hurt on the same tick, and the first hit can land sooner than 2 s
                // after equipping. The damage is flat, so the level only switches it on.
                if (maliceLevel > 0 && serverTick % MALICE_TICK_INTERVAL == 0L) {
                    ServerLevel sl = player.level();
                    // Malice damage goes through ALLOW_DAMAGE like any other hit. With resistant
                    // worn, a 1 HP tick at 1 HP or less is refused, and otherwise part of it is
                    // healed back. It has no causing entity, so it is never deflected and never
                    // feeds vampiric.
                    player.hurtServer(sl, player.damageSources().magic(), MALICE_DAMAGE);
                    Vec3 mpos = player.position();
                    sl.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                            mpos.x, mpos.y + 1.0, mpos.z, 3, 0.3, 0.4, 0.3, 0.01);
                    sl.sendParticles(ParticleTypes.SMOKE,
                            mpos.x, mpos.y + 0.8, mpos.z, 5, 0.3, 0.5, 0.3, 0.01);
                }

                // ── Momentum: +0.01 movement speed per level (stacks across armour) ──
                int totalMomentum = getTotalMomentumLevels(player);
                AttributeInstance speedAttr = player.getAttribute(Attributes.MOVEMENT_SPEED);
                if (speedAttr != null) {
                    if (totalMomentum > 0) {
                        double bonus = totalMomentum * 0.01 * getReactorMultiplier(player);
                        AttributeModifier existing = speedAttr.getModifier(MOMENTUM_ATTR_ID);
                        if (existing == null || existing.amount() != bonus) {
                            speedAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    MOMENTUM_ATTR_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (speedAttr.hasModifier(MOMENTUM_ATTR_ID)) {
                        speedAttr.removeModifier(MOMENTUM_ATTR_ID);
                    }
                }

                // ── Plating: +0.15 knockback resistance per level, stacks across armour ──
                int totalPlating = getTotalPlatingLevels(player);
                AttributeInstance kbAttr = player.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
                if (kbAttr != null) {
                    if (totalPlating > 0) {
                        // Example: 5 plating levels with reactor 1 give 5 × 0.15 × 1.25 = 0.9375.
                        // Seven levels without reactor reach 1.05, which is clamped to 1.0.
                        double resist = Math.min(1.0, totalPlating * 0.15 * getReactorMultiplier(player));
                        AttributeModifier existing = kbAttr.getModifier(PLATING_ATTR_ID);
                        if (existing == null || existing.amount() != resist) {
                            kbAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    PLATING_ATTR_ID, resist, AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (kbAttr.hasModifier(PLATING_ATTR_ID)) {
                        kbAttr.removeModifier(PLATING_ATTR_ID);
                    }
                }

                // ── Swift: +0.02 movement speed per level (stacks with momentum) ──────
                int swiftLevel = getSwiftLevel(player);
                // Momentum and swift use separate modifier ids on the same attribute, so both
                // apply and add together. Example: 3 momentum and 2 swift give 0.03 + 0.04 = 0.07.
                AttributeInstance swiftAttr = player.getAttribute(Attributes.MOVEMENT_SPEED);
                if (swiftAttr != null) {
                    if (swiftLevel > 0) {
                        double bonus = swiftLevel * 0.02 * getReactorMultiplier(player);
                        AttributeModifier existing = swiftAttr.getModifier(SWIFT_ATTR_ID);
                        if (existing == null || existing.amount() != bonus) {
                            swiftAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    SWIFT_ATTR_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (swiftAttr.hasModifier(SWIFT_ATTR_ID)) {
                        swiftAttr.removeModifier(SWIFT_ATTR_ID);
                    }
                }

                // ── Aquatic: +0.8 underwater mining speed ──────────────────────────
                int aquaticLevel = getAquaticLevel(player);

                AttributeInstance miningAttr = player.getAttribute(Attributes.SUBMERGED_MINING_SPEED);
                if (miningAttr != null) {
                    if (aquaticLevel > 0) {
                        // The bonus is flat, so any aquatic level gives the same 0.8 before
                        // reactor.
                        double bonus = 0.8 * getReactorMultiplier(player);
                        AttributeModifier existing = miningAttr.getModifier(AQUATIC_ATTR_ID);
                        if (existing == null || existing.amount() != bonus) {
                            miningAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    AQUATIC_ATTR_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (miningAttr.hasModifier(AQUATIC_ATTR_ID)) {
                        miningAttr.removeModifier(AQUATIC_ATTR_ID);
                    }
                }
            }
        });

        LOGGER.info("[Armor Is Better] Ready.");
    }

    // ── Constants ─────────────────────────────────────────────────────────────

    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    // ── Inner types ───────────────────────────────────────────────────────────

    /**
     * {@code level} = sum of resistant levels across all armour slots.
     * {@code durabilityRatio} = lowest per-slot (maxDamage − damage) / maxDamage, range [0, 1].
     */
    public record ResistantInfo(int level, double durabilityRatio) {}

    // ── Static helpers ────────────────────────────────────────────────────────

    public static int getChargedLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, CHARGED_KEY);
    }

    public static int getFeatheryLevel(LivingEntity entity) {
        var lookup = entity.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // If no enchantment with this key is registered, the level is 0 and feathery stays off.
        var holder = lookup.get(FEATHERY_KEY).orElse(null);
        if (holder == null) return 0;
        // feathery must be on the chest piece to function
        ItemStack chest = entity.getItemBySlot(EquipmentSlot.CHEST);
        return EnchantmentHelper.getItemEnchantmentLevel(holder, chest);
    }

    public static int getMightLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, MIGHT_KEY);
    }

    public static int getHotLevel(LivingEntity entity) {
        // Hot, malice, reactor and aquatic take the highest level on any single piece. Most other
        // getters sum across all four slots.
        return highestArmorEnchantLevel(entity, HOT_KEY);
    }

    public static int getAdrenalineLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, ADRENALINE_KEY);
    }

    public static int getMaliceLevel(LivingEntity entity) {
        return highestArmorEnchantLevel(entity, MALICE_KEY);
    }

    public static int getTotalPlatingLevels(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, PLATING_KEY);
    }

    /** Swift is boots-only — the level exists only if the entry is on the FEET piece. */
    public static int getSwiftLevel(LivingEntity entity) {
        var lookup = entity.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(SWIFT_KEY).orElse(null);
        if (holder == null) return 0;
        return EnchantmentHelper.getItemEnchantmentLevel(holder, entity.getItemBySlot(EquipmentSlot.FEET));
    }

    /** Highest reactor level found on any armour piece, 0 otherwise. */
    public static int getReactorLevel(LivingEntity entity) {
        return highestArmorEnchantLevel(entity, REACTOR_KEY);
    }

    public static int getAquaticLevel(LivingEntity entity) {
        return highestArmorEnchantLevel(entity, AQUATIC_KEY);
    }

    public static int getVampiricLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, VAMPIRIC_KEY);
    }

    public static int getGreedLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, GREED_KEY);
    }

    /**
     * Returns {@code 1.0 + reactorLevel × 0.25}, or exactly {@code 1.0} when no reactor entry
     * is present. Multiply any enchantment effect magnitude by this before use.
     */
    public static double getReactorMultiplier(LivingEntity entity) {
        // Example: reactor 2 gives 1.5. Because the highest piece counts, reactor on two pieces
        // does not stack.
        return 1.0 + getReactorLevel(entity) * 0.25;
    }

    /**
     * Static-safe variant — reads reactor level directly from an {@code ItemStack}
     * using a {@code HolderLookup.Provider}, without an entity reference.
     */
    public static int getReactorLevelOnStack(ItemStack stack, HolderLookup.Provider registries) {
        var lookup = registries.lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(REACTOR_KEY).orElse(null);
        if (holder == null) return 0;
        return EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }

    /** Sum of momentum levels across all armour pieces. */
    public static int getTotalMomentumLevels(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, MOMENTUM_KEY);
    }

    /** Returns the sustenance interval in ticks for the given feathery level. */
    private static long featheryIntervalTicks(int level) {
        // Levels outside 1–4, including 0 and anything above 4, fall back to the 6000-tick
        // interval. Values assume 20 ticks per second.
        return switch (level) {
            case 1  -> 6000;  //  5 minutes
            case 2  -> 3600;  //  3 minutes
            case 3  -> 1800;  //  1.5 minutes
            case 4  -> 600;   //  0.5 minute
            default -> 6000;  //  5 minutes
        };
    }

    /**
     * Scans all four armour slots for {@code resistant} and returns the total enchantment level
     * plus the worst durability ratio across contributing slots.
     */
    public static ResistantInfo getResistantInfo(LivingEntity entity) {
        var lookup = entity.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(RESISTANT_KEY).orElse(null);
        if (holder == null) return new ResistantInfo(0, 1.0);

        int totalLevel = 0;
        // Only slots carrying resistant can lower the ratio. With none, it stays 1.0.
        double worstRatio = 1.0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack armor = entity.getItemBySlot(slot);
            int lvl = EnchantmentHelper.getItemEnchantmentLevel(holder, armor);
            if (lvl > 0) {
                totalLevel += lvl;
                double ratio = durabilityRatio(armor);
                if (ratio < worstRatio) worstRatio = ratio;
            }
        }
        return new ResistantInfo(totalLevel, worstRatio);
    }

    /** Returns [0, 1] where 1 = pristine, 0 = broken. Non-damageable items return 1. */
    private static double durabilityRatio(ItemStack stack) {
        if (!stack.isDamageableItem()) return 1.0;
        int max = stack.getMaxDamage();
        // Guards the division below for items that report no maximum damage.
        if (max <= 0) return 1.0;
        int dmg = stack.getDamageValue();
        // Clamped so damage values outside 0..max still give a ratio in [0, 1]. Example: 300
        // damage out of 400 gives 0.25.
        return Math.max(0.0, Math.min(1.0, 1.0 - (double) dmg / max));
    }

    private static int totalArmorEnchantLevel(LivingEntity entity,
                                               ResourceKey<Enchantment> key) {
        var lookup = entity.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(key).orElse(null);
        // A missing registry entry makes every getter built on this return 0, so the effect is off
        // rather than failing.
        if (holder == null) return 0;
        int total = 0;
        // Example: might 2 on the chest and 1 on the helmet gives 3, which is 3 × 6 = 18 attack
        // damage before reactor.
        for (EquipmentSlot slot : ARMOR_SLOTS)
            total += EnchantmentHelper.getItemEnchantmentLevel(holder, entity.getItemBySlot(slot));
        return total;
    }

    private static int highestArmorEnchantLevel(LivingEntity entity,
                                                 ResourceKey<Enchantment> key) {
        var lookup = entity.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(key).orElse(null);
        if (holder == null) return 0;
        int max = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack armor = entity.getItemBySlot(slot);
            int lvl = EnchantmentHelper.getItemEnchantmentLevel(holder, armor);
            if (lvl > max) max = lvl;
        }
        return max;
    }

    /** Removes all per-player state and the attribute modifiers added by this class. */
    public static void clearState(Player player) {
        // Per-player map entries are keyed by UUID, so they are dropped here.
        CHARGE.remove(player.getUUID());
        LAST_SYNC.remove(player.getUUID());
        PRE_HIT_HP.remove(player.getUUID());
        FEATHERY_LAST_FIRE.remove(player.getUUID());
        // Clean up enchantment attribute modifiers
        AttributeInstance atkAttr = player.getAttribute(Attributes.ATTACK_DAMAGE);
        // Each modifier is removed only if present. The two speed modifiers share one attribute
        // but are checked separately, so either can be present alone.
        if (atkAttr != null && atkAttr.hasModifier(MIGHT_ATTR_ID))
            atkAttr.removeModifier(MIGHT_ATTR_ID);
        AttributeInstance spdAttr = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (spdAttr != null && spdAttr.hasModifier(MOMENTUM_ATTR_ID))
            spdAttr.removeModifier(MOMENTUM_ATTR_ID);
        AttributeInstance kbAttr = player.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if (kbAttr != null && kbAttr.hasModifier(PLATING_ATTR_ID))
            kbAttr.removeModifier(PLATING_ATTR_ID);
        AttributeInstance swiftSpd = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (swiftSpd != null && swiftSpd.hasModifier(SWIFT_ATTR_ID))
            swiftSpd.removeModifier(SWIFT_ATTR_ID);
        AttributeInstance aqMining = player.getAttribute(Attributes.SUBMERGED_MINING_SPEED);
        if (aqMining != null && aqMining.hasModifier(AQUATIC_ATTR_ID))
            aqMining.removeModifier(AQUATIC_ATTR_ID);
    }
}
