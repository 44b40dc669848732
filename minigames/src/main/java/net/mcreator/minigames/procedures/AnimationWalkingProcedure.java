package net.mcreator.minigames.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class AnimationWalkingProcedure {
	// True while the entity moves horizontally (drives the walk / chase animations)
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		Vec3 motion = entity.getDeltaMovement();
		// 1.0E-6 is a squared speed, so this means more than 0.001 blocks per tick sideways.
		return motion.x() * motion.x() + motion.z() * motion.z() > 1.0E-6;
	}
}
