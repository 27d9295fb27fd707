// Stand-in for Minecraft 26.1.2's LightningBolt: on its first tick it hurts each living entity near
// it with lightning damage, then it is gone.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
	private ServerPlayer cause;

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	public void setCause(ServerPlayer cause) {
		this.cause = cause;
	}

	public ServerPlayer getCause() {
		return cause;
	}

	@Override
	public void tick() {
		super.tick();
		ServerLevel level = (ServerLevel) level();
		for (LivingEntity struck : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(3))) {
			struck.hurtServer(level, damageSources().lightningBolt(), 5);
		}
		discard();
	}
}
