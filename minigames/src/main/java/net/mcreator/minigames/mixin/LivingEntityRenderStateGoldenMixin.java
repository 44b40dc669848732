/*
 * Adds two per-instance flags to the game's living entity render state through a mixin, and
 * implements the getters and setters of GoldenRenderState over them so render code can cast any
 * such state to that interface.
 */
package net.mcreator.minigames.mixin;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import net.mcreator.minigames.client.GoldenRenderState;

import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.Mixin;

/**
 * Gives every living entity render state the golden and obsidian flags of GoldenRenderState.
 */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateGoldenMixin implements GoldenRenderState {
	@Unique
	private boolean minigames$golden;
	@Unique
	private boolean minigames$obsidian;

	@Override
	public boolean minigames_isGolden() {
		return this.minigames$golden;
	}

	@Override
	public void minigames_setGolden(boolean golden) {
		this.minigames$golden = golden;
	}

	@Override
	public boolean minigames_isObsidian() {
		return this.minigames$obsidian;
	}

	@Override
	public void minigames_setObsidian(boolean obsidian) {
		this.minigames$obsidian = obsidian;
	}
}
