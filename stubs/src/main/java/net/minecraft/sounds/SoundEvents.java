// Stand-in for Minecraft 26.1.2's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
	public static final Holder<SoundEvent> SHIELD_BLOCK = Holder.direct(new SoundEvent("item.shield.block"));
}
