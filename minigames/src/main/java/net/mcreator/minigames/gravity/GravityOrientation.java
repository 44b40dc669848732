package net.mcreator.minigames.gravity;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.AABB;
import net.minecraft.core.Direction;

import org.joml.Quaternionf;

/**
 * Maths between the world frame and a player's gravity frame. In the player frame +Y is "up", i.e. opposite to the
 * gravity direction; for DOWN gravity the two frames are the same. The rotations are exact quarter turns:
 * UP = 180 degrees about Z, NORTH = +90 about X, SOUTH = -90 about X, WEST = -90 about Z, EAST = +90 about Z.
 */
public final class GravityOrientation {
	private GravityOrientation() {
	}

	public static Vec3 vecPlayerToWorld(double x, double y, double z, Direction gravity) {
		switch (gravity == null ? Direction.DOWN : gravity) {
			case UP:
				return new Vec3(-x, -y, z);
			case NORTH:
				return new Vec3(x, -z, y);
			case SOUTH:
				return new Vec3(x, z, -y);
			case WEST:
				return new Vec3(y, -x, z);
			case EAST:
				return new Vec3(-y, x, z);
			default:
				return new Vec3(x, y, z);
		}
	}

	public static Vec3 vecPlayerToWorld(Vec3 vec, Direction gravity) {
		return vecPlayerToWorld(vec.x, vec.y, vec.z, gravity);
	}

	/**
	 * This is the exact inverse of vecPlayerToWorld for every direction. For example, with NORTH,
	 * player (1,2,3) becomes world (1,-3,2), and converting back gives (1,2,3) again.
	 */
	public static Vec3 vecWorldToPlayer(Vec3 vec, Direction gravity) {
		double x = vec.x, y = vec.y, z = vec.z;
		switch (gravity == null ? Direction.DOWN : gravity) {
			case UP:
				return new Vec3(-x, -y, z);
			case NORTH:
				return new Vec3(x, z, -y);
			case SOUTH:
				return new Vec3(x, -z, y);
			case WEST:
				return new Vec3(-y, x, z);
			case EAST:
				return new Vec3(y, -x, z);
			default:
				return new Vec3(x, y, z);
		}
	}

	/**
	 * Only the two corners are rotated. The AABB constructor reorders min and max on each axis, so
	 * a box still comes out valid when an axis is negated.
	 */
	public static AABB boxPlayerToWorld(AABB box, Direction gravity) {
		Vec3 minCorner = vecPlayerToWorld(box.minX, box.minY, box.minZ, gravity);
		Vec3 maxCorner = vecPlayerToWorld(box.maxX, box.maxY, box.maxZ, gravity);
		return new AABB(minCorner.x, minCorner.y, minCorner.z, maxCorner.x, maxCorner.y, maxCorner.z);
	}

	// The part of the vector that lies in the plane perpendicular to the gravity axis
	public static Vec3 getPerpendicularComponent(Vec3 vec, Direction gravity) {
		// Keeps the two axes that are not the gravity axis, so UP and DOWN both keep X and Z.
		switch ((gravity == null ? Direction.DOWN : gravity).getAxis()) {
			case X:
				return new Vec3(0, vec.y, vec.z);
			case Z:
				return new Vec3(vec.x, vec.y, 0);
			default:
				return new Vec3(vec.x, 0, vec.z);
		}
	}

	// The rotation from the player frame to the world frame
	public static Quaternionf getCameraRotation(Direction gravity) {
		// This agrees with vecPlayerToWorld. For example, EAST turns +90 about Z, taking player up
		// (0,1,0) to world (-1,0,0).
		switch (gravity == null ? Direction.DOWN : gravity) {
			case UP:
				return new Quaternionf().rotationZ((float) Math.PI);
			case NORTH:
				return new Quaternionf().rotationX((float) (Math.PI / 2));
			case SOUTH:
				return new Quaternionf().rotationX((float) (-Math.PI / 2));
			case WEST:
				return new Quaternionf().rotationZ((float) (-Math.PI / 2));
			case EAST:
				return new Quaternionf().rotationZ((float) (Math.PI / 2));
			default:
				return new Quaternionf();
		}
	}
}
