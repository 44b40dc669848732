/*
 * Copies each entity's custom fire color into its render state and swaps the first-person fire
 * overlay for a custom one. Three modifiers cover generic entity renderers, living-entity
 * renderers and player avatars. Each stores the color under FIRE_COLOR_KEY only when it is
 * nonzero, so a render state without the key stands for vanilla fire. The overlay handler cancels
 * the vanilla fire overlay when the player has a color or low fire is on, and draws
 * CustomFireHelper's version instead.
 */
package net.mcreator.minigames.client;

import com.google.common.reflect.TypeToken;

import net.mcreator.minigames.CustomFireHelper;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

@EventBusSubscriber(Dist.CLIENT)
public class CustomFireClientEvents {

    @SubscribeEvent
    public static void onRegisterRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        // Raw class so the modifier applies to every entity renderer
        Class rawRenderer = EntityRenderer.class;
        // The raw class type lets one lambda accept any entity and render state without generic
        // bounds.
        event.registerEntityModifier(rawRenderer, (entity, state) -> {
            int color = CustomFireHelper.getFireColor(entity);
            if (color != 0) {
                state.setRenderData(CustomFireHelper.FIRE_COLOR_KEY, color);
            }
        });

        // The TypeToken registers the same color copy for living-entity renderers through their
        // generic type.
        event.registerEntityModifier(new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {}, (entity, state) -> {
            int color = CustomFireHelper.getFireColor(entity);
            if (color != 0) {
                state.setRenderData(CustomFireHelper.FIRE_COLOR_KEY, color);
            }
        });

        event.registerAvatarEntityModifier(new AvatarRenderStateModifier() {
            @Override
            public <T extends Avatar & ClientAvatarEntity> void accept(T avatar, AvatarRenderState renderState) {
                // Avatars that are not players get no fire color from this modifier.
                if (avatar instanceof Player player) {
                    int color = CustomFireHelper.getFireColor(player);
                    if (color != 0) {
                        renderState.setRenderData(CustomFireHelper.FIRE_COLOR_KEY, color);
                    }
                }
            }
        });
    }

    @SubscribeEvent
    public static void onRenderScreenOverlay(RenderBlockScreenEffectEvent event) {
        // Other block overlays are left untouched.
        if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.FIRE) {
            Player player = event.getPlayer();
            int color = CustomFireHelper.getFireColor(player);
            boolean lowFire = CustomFireHelper.isLowFire();

            // Low fire alone is enough to replace the overlay, in which case a color of 0 is
            // passed to the custom renderer.
            if (color != 0 || lowFire) {
                CustomFireHelper.renderFirstPersonFire(event.getPoseStack(), event.getBufferSource(), event.getSprites(), color);
                event.setCanceled(true);
            }
        }
    }
}
