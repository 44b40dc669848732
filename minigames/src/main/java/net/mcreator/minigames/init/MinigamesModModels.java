/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.api.distmarker.Dist;

import net.mcreator.minigames.client.model.Modelgiant_bell;
import net.mcreator.minigames.client.model.Modelcrypt_lurker;
import net.mcreator.minigames.client.model.Modelchurch_sharpener;

/**
 * Client-only registration of baked model layers for two entities and the giant bell.
 */
@EventBusSubscriber(Dist.CLIENT)
public class MinigamesModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each LAYER_LOCATION is paired with its createBodyLayer, so the layer's geometry is baked
		// and later looked up under that key. The key must stay the same in both places.
		event.registerLayerDefinition(Modelchurch_sharpener.LAYER_LOCATION, Modelchurch_sharpener::createBodyLayer);
		event.registerLayerDefinition(Modelcrypt_lurker.LAYER_LOCATION, Modelcrypt_lurker::createBodyLayer);
		event.registerLayerDefinition(Modelgiant_bell.LAYER_LOCATION, Modelgiant_bell::createBodyLayer);
	}
}
