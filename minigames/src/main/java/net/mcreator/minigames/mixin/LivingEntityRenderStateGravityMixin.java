/*
 * Adds a gravity direction to every living entity render state through a mixin, implementing
 * GravityRenderState over one field.
 */
package net.mcreator.minigames.mixin;

import net.minecraft.core.Direction;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import net.mcreator.minigames.gravity.GravityRenderState;

import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.Mixin;

/**
 * Gives every living entity render state the gravity direction of GravityRenderState.
 */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateGravityMixin implements GravityRenderState {
	@Unique
	private Direction minigames$gravity = Direction.DOWN;

	@Override
	public Direction minigames_getGravity() {
		return this.minigames$gravity;
	}

	@Override
	public void minigames_setGravity(Direction gravity) {
		// Null is stored as DOWN, and the field also starts as DOWN, so the getter never returns
		// null.
		this.minigames$gravity = gravity == null ? Direction.DOWN : gravity;
	}
}
