// Stand-in for Minecraft 26.1.2's LivingEntity: health, equipment, attributes, swinging, and damage
// with the events that Fabric API fires from it: ALLOW_DAMAGE, then the loss, AFTER_DAMAGE, and at
// 0 health AFTER_DEATH.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	private static final int SWING_DURATION = 6;

	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private float health = getMaxHealth();
	public boolean swinging;
	public int swingTime;

	protected LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	public void tick() {
		super.tick();
		if (swinging && ++swingTime >= SWING_DURATION) {
			swinging = false;
			swingTime = 0;
		}
	}

	public void swing(InteractionHand hand) {
		swinging = true;
		swingTime = -1;
	}

	/**
	 * Fixed at 20 for every type, ignoring the attribute map, unlike the game, which reads the
	 * max-health attribute.
	 */
	public float getMaxHealth() {
		return 20;
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, getMaxHealth()));
	}

	public void heal(float amount) {
		if (health > 0) setHealth(health + amount);
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0;
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.computeIfAbsent(attribute, AttributeInstance::new);
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	@Override
	public ItemStack getWeaponItem() {
		return getMainHandItem();
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Armour, resistance, invulnerability ticks and shield blocking are skipped, so the full
		// amount is lost. AFTER_DAMAGE gets it as both dealt and taken, with blocked false.
		if (!isAlive() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
		setHealth(health - amount);
		ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
		if (health <= 0) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
		return true;
	}
}
