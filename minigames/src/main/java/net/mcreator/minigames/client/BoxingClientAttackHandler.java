package net.mcreator.minigames.client;

import net.mcreator.minigames.procedures.BoxingMasteryHandler;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

/**
 * Client-side: the local player's attack key throws a boxing punch (BoxingMasteryHandler checks boxing itself).
 */
@EventBusSubscriber(Dist.CLIENT)
public class BoxingClientAttackHandler {
	@SubscribeEvent
	public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
		// Skips attack presses another handler already canceled. This handler never cancels the
		// event, so the normal attack still goes ahead alongside the punch.
		if (event.isAttack() && !event.isCanceled())
			BoxingMasteryHandler.triggerPunch(Minecraft.getInstance().player);
	}
}
