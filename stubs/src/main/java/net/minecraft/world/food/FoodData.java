// Stand-in for Minecraft 26.1.2's FoodData: food capped at 20, saturation at the food level. As in
// the game, eat's second argument is a modifier: it adds nutrition × modifier × 2 saturation.
package net.minecraft.world.food;

public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5;

	public void eat(int nutrition, float saturationModifier) {
		foodLevel = Math.min(foodLevel + nutrition, 20);
		saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2, foodLevel);
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public float getSaturationLevel() {
		return saturationLevel;
	}

	public void setSaturation(float saturationLevel) {
		this.saturationLevel = saturationLevel;
	}
}
