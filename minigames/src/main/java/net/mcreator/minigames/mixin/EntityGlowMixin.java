package net.mcreator.minigames.mixin;

import net.mcreator.minigames.client.ClientGlowManager;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The client's glow outline and its colour follow ClientGlowManager: a glow the server sent,
 * the roguelike player glow, Bat Essence; a "none" glow hides the outline.
 */
@Mixin(Entity.class)
public abstract class EntityGlowMixin {

	@Inject(method = "isCurrentlyGlowing", at = @At("HEAD"), cancellable = true)
	private void minigames$clientGlow(CallbackInfoReturnable<Boolean> cir) {
		Entity entity = (Entity) (Object) this;
		// A glow from ClientGlowManager wins over suppression. Suppression applies only on the
		// client; otherwise vanilla decides.
		if (ClientGlowManager.isGlowing(entity))
			cir.setReturnValue(true);
		else if (entity.level().isClientSide() && ClientGlowManager.isSuppressed(entity.getId()))
			cir.setReturnValue(false);
	}

	@Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
	private void minigames$clientGlowColor(CallbackInfoReturnable<Integer> cir) {
		int color = ClientGlowManager.getGlowColor((Entity) (Object) this);
		// A negative colour means no override, so the vanilla team colour stays.
		if (color >= 0)
			cir.setReturnValue(color);
	}
}
