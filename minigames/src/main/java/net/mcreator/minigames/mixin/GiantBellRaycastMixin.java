/*
 * Lets the entity pick ray hit giant bells: after vanilla's pick, the same eye ray is tested
 * against each bell in the shared static ACTIVE_BELLS set, and the nearest bell hit wins if it
 * beats vanilla's hit. Eye position and view vector come from the Entity methods, so for players
 * the gravity hooks on those methods shape the ray. Each bell gets a cheap box test first, then an
 * exact shape test.
 */
package net.mcreator.minigames.mixin;

import java.util.Optional;

import net.mcreator.minigames.block.entity.GiantBellBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends the entity raycast (pick) to include giant bell shapes, intersecting
 * rays against active bell block entities so the player can target them.
 */
@Mixin(Entity.class)
public abstract class GiantBellRaycastMixin {

	@Inject(method = "pick", at = @At("RETURN"), cancellable = true)
	private void minigames$pickGiantBell(double maxDistance, float partialTicks, boolean hitFluids, CallbackInfoReturnable<HitResult> cir) {
		// With no bells registered, vanilla's result stands and no ray math is done.
		if (GiantBellBlockEntity.ACTIVE_BELLS.isEmpty())
			return;

		Entity entity = (Entity) (Object) this;
		Level level = entity.level();
		if (level == null)
			return;

		Vec3 from = entity.getEyePosition(partialTicks);
		Vec3 view = entity.getViewVector(partialTicks);
		Vec3 to = from.add(view.scale(maxDistance));

		HitResult currentHit = cir.getReturnValue();
		// The distance to beat is vanilla's hit, or else the full reach. With maxDistance 5 and a
		// MISS, this is 25, so a bell must lie within 5 blocks.
		double closestDistSqr = currentHit != null && currentHit.getType() != HitResult.Type.MISS ? currentHit.getLocation().distanceToSqr(from) : maxDistance * maxDistance;

		BlockHitResult bestBellHit = null;

		for (GiantBellBlockEntity be : GiantBellBlockEntity.ACTIVE_BELLS) {
			// Skips bells in other levels and removed block entities still left in the set.
			if (be.getLevel() != level || be.isRemoved())
				continue;

			BlockPos bellPos = be.getBlockPos();

			// Quick rough AABB test: bell occupies 3x4x3 region
			AABB bounds = new AABB(bellPos.getX() - 1, bellPos.getY(), bellPos.getZ() - 1, bellPos.getX() + 2, bellPos.getY() + 4.125, bellPos.getZ() + 2);

			Optional<Vec3> rayHit = bounds.clip(from, to);
			if (rayHit.isEmpty())
				continue;

			// Detailed test against the block's shape
			VoxelShape shape = be.getBlockState().getShape(level, bellPos);
			// Clips the ray against the block's shape placed at bellPos.
			BlockHitResult hit = shape.clip(from, to, bellPos);
			if (hit != null && hit.getType() != HitResult.Type.MISS) {
				double distSqr = hit.getLocation().distanceToSqr(from);
				// The comparison is strict, so on an exact tie vanilla's hit is kept.
				if (distSqr < closestDistSqr) {
					closestDistSqr = distSqr;
					bestBellHit = hit;
				}
			}
		}

		if (bestBellHit != null) {
			// Vanilla's result is replaced only by a bell hit nearer than it.
			cir.setReturnValue(bestBellHit);
		}
	}
}
