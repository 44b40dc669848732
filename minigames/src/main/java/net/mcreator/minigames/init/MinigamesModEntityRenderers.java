/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.api.distmarker.Dist;

import net.mcreator.minigames.client.renderer.CryptLurkerRenderer;
import net.mcreator.minigames.client.renderer.ChurchSharpenerRenderer;

/**
 * Client-only, so the renderer classes are never loaded on a dedicated server.
 */
@EventBusSubscriber(Dist.CLIENT)
public class MinigamesModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Only these two types get renderers here. The get calls rely on entity types already
		// being registered when this event fires.
		event.registerEntityRenderer(MinigamesModEntities.CHURCH_SHARPENER.get(), ChurchSharpenerRenderer::new);
		event.registerEntityRenderer(MinigamesModEntities.CRYPT_LURKER.get(), CryptLurkerRenderer::new);
	}
}
