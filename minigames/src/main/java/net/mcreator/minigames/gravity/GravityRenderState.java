package net.mcreator.minigames.gravity;

import net.minecraft.core.Direction;

/**
 * Duck-interface carrying the entity's gravity direction on a render state.
 */
public interface GravityRenderState {
	/**
	 * The GravityOrientation and GravitySupport methods read a null direction as DOWN.
	 */
	Direction minigames_getGravity();

	void minigames_setGravity(Direction gravity);
}
