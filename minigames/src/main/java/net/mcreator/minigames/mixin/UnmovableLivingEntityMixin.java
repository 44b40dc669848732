/*
 * Brackets every LivingEntity tick with a push and a pop on UnmovableEntityHandler, passing the
 * entity being ticked. Code that runs during the tick can therefore be tied to that entity.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.UnmovableEntityHandler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class UnmovableLivingEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void minigames$onLivingTickHead(CallbackInfo ci) {
        UnmovableEntityHandler.pushTickingEntity((Entity) (Object) this);
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void minigames$onLivingTickReturn(CallbackInfo ci) {
        // Runs at each return of tick, pairing with the push at HEAD for the same entity.
        UnmovableEntityHandler.popTickingEntity((Entity) (Object) this);
    }
}
