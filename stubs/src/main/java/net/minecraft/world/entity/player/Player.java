// Stand-in for Minecraft 26.1.2's Player: food, and an attack that hurts its target by the player's
// attack damage.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final FoodData foodData = new FoodData();

	protected Player(Level level) {
		super(EntityType.PLAYER, level);
		getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
		getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public void attack(Entity target) {
		target.hurtOrSimulate(damageSources().playerAttack(this), (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue());
	}
}
