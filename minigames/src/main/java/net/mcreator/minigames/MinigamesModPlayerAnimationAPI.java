/*
 * Holds per-player animation state and, on the client, tags each player render state with the
 * player it was extracted from. active_animations is a weak map, so an entry disappears once
 * nothing else references its player. The PLAYER key lets render code reach that player, and so
 * its animation entry, from the render state alone.
 */
package net.mcreator.minigames;

import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.api.distmarker.Dist;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.Avatar;
import net.minecraft.util.context.ContextKey;
import net.minecraft.resources.Identifier;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.entity.ClientAvatarEntity;

import java.util.WeakHashMap;
import java.util.Map;
import java.util.HashMap;

public class MinigamesModPlayerAnimationAPI {
	// The animation each player is playing now
	public static final Map<Player, PlayerAnimation> active_animations = new WeakHashMap<>();

	public static class PlayerAnimation {
		// Animated bones by name ("head", "body", "right_arm", ...)
		public final Map<String, Object> bones = new HashMap<>();
	}

	@EventBusSubscriber(Dist.CLIENT)
	public static class ClientAttachments {
		// The player that a player render state was extracted from
		public static final ContextKey<Player> PLAYER = new ContextKey<>(Identifier.fromNamespaceAndPath(MinigamesMod.MODID, "player"));

		@SubscribeEvent
		public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
			// Runs for every avatar whose render state is extracted. Non-player avatars get no
			// PLAYER data, so code reading the key must expect it to be absent.
			event.registerAvatarEntityModifier(new AvatarRenderStateModifier() {
				@Override
				public <T extends Avatar & ClientAvatarEntity> void accept(T avatar, AvatarRenderState renderState) {
					if (avatar instanceof Player player)
						renderState.setRenderData(PLAYER, player);
				}
			});
		}
	}
}
