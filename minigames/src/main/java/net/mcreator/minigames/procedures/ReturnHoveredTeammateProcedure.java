/*
 * Finds the nearest living entity whose bounding box the viewer's look ray crosses, with the ray
 * cut at the first solid block, and returns it only when it is a player.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;

import java.util.Optional;

public class ReturnHoveredTeammateProcedure {
	// The other player under the entity's crosshair within its reach (not through blocks or a nearer mob), or null
	public static Entity execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return null;
		Vec3 eye = entity.getEyePosition(1f);
		// Players reach as far as their interaction range allows; any other entity uses a fixed 3
		// blocks.
		double reach = entity instanceof Player _player ? _player.entityInteractionRange() : 3;
		Vec3 end = eye.add(entity.getViewVector(1f).scale(reach));
		// Only a full Level can trace blocks, so on a bare LevelAccessor the ray keeps its full
		// length.
		if (world instanceof Level _level)
			end = _level.clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getLocation();
		Entity hovered = null;
		double closest = Double.MAX_VALUE;
		for (LivingEntity living : world.getEntitiesOfClass(LivingEntity.class, new AABB(eye, end).inflate(1), e -> e != entity && e.isAlive() && !e.isSpectator())) {
			Optional<Vec3> hit = living.getBoundingBox().clip(eye, end);
			// Squared distances to the entry point keep the nearest hit, and starting from
			// Double.MAX_VALUE lets the first hit win.
			if (hit.isPresent() && eye.distanceToSqr(hit.get()) < closest) {
				closest = eye.distanceToSqr(hit.get());
				hovered = living;
			}
		}
		return hovered instanceof Player ? hovered : null;
	}
}
