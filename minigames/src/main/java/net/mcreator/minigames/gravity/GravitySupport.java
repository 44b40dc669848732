/*
 * Tests whether a player is touching solid collision on the side toward a gravity direction, with
 * null treated as DOWN. It builds a slab PROBE thick just outside the bounding-box face on that
 * side. It then walks every block position the slab touches and returns true at the first non-air
 * block whose world-space collision shape overlaps the slab. The slab only grazes the face, so a
 * block one gap away is not counted as support.
 */
package net.mcreator.minigames.gravity;

import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.player.Player;
import net.minecraft.core.Direction;
import net.minecraft.core.BlockPos;

/**
 * Whether a player stands on something in the given gravity direction.
 */
public final class GravitySupport {
	/**
	 * Thickness in blocks of the slab laid against the chosen face. It is thin enough to count
	 * only real contact.
	 */
	private static final double PROBE = 1.0E-3;

	private GravitySupport() {
	}

	public static boolean isSupportedInGravity(Player player, Direction gravity) {
		// A null player counts as unsupported.
		if (player == null)
			return false;
		AABB box = player.getBoundingBox();
		AABB probe;
		switch (gravity == null ? Direction.DOWN : gravity) {
			case UP:
				probe = new AABB(box.minX, box.maxY, box.minZ, box.maxX, box.maxY + PROBE, box.maxZ);
				break;
			case NORTH:
				probe = new AABB(box.minX, box.minY, box.minZ - PROBE, box.maxX, box.maxY, box.minZ);
				break;
			case SOUTH:
				probe = new AABB(box.minX, box.minY, box.maxZ, box.maxX, box.maxY, box.maxZ + PROBE);
				break;
			case WEST:
				probe = new AABB(box.minX - PROBE, box.minY, box.minZ, box.minX, box.maxY, box.maxZ);
				break;
			case EAST:
				probe = new AABB(box.maxX, box.minY, box.minZ, box.maxX + PROBE, box.maxY, box.maxZ);
				break;
			default:
				// DOWN and null both land here: the slab spans from minY - 0.001 up to the feet at
				// minY.
				probe = new AABB(box.minX, box.minY - PROBE, box.minZ, box.maxX, box.minY, box.maxZ);
				break;
		}
		// A final copy is needed because the lambda below captures it and cannot capture the
		// reassigned probe.
		final AABB probeBox = probe;
		return BlockPos.betweenClosedStream(probeBox).anyMatch(pos -> {
			BlockState state = player.level().getBlockState(pos);
			// getCollisionShape is local to the block, so move shifts it by the block position
			// before the AND overlap test. Air is rejected before any shape is built.
			return !state.isAir() && Shapes.joinIsNotEmpty(state.getCollisionShape(player.level(), pos).move(pos.getX(), pos.getY(), pos.getZ()), Shapes.create(probeBox), BooleanOp.AND);
		});
	}
}
