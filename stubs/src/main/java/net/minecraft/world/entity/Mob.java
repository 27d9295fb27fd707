// Stand-in for Minecraft 26.1.2's Mob: a living entity whose AI can be switched off.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	private boolean noAi;

	public Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean isNoAi() {
		return noAi;
	}
}
