package net.mcreator.minigames.client;

import net.mcreator.minigames.item.BeaterItem;
import net.mcreator.minigames.network.BeaterAttackMessage;
import net.mcreator.minigames.network.BeaterMissMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/**
 * Client-side event handler for beater attacks. Attack clicks with a beater are rated
 * against the current beat and reported to the server; while beats are being recorded,
 * attack clicks are consumed instead.
 */
@EventBusSubscriber(Dist.CLIENT)
public class BeaterClientAttackHandler {

	/**
	 * Time of the last handled or skipped beater click. Both handlers share it for a 50 ms
	 * debounce.
	 */
	private static long lastAttackMillis = 0;

	/**
	 * Runs at LOW priority and ignores canceled events, so handlers at higher priority can cancel
	 * the click first.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
		if (!event.isAttack() || event.isCanceled())
			return;

		// While recording, eat all clicks and record the beat instead.
		if (BeaterMusicManager.isRecording()) {
			event.setCanceled(true);
			BeaterMusicManager.recordCurrentBeat();
			return;
		}

		Minecraft mc = Minecraft.getInstance();
		Player player = mc.player;
		if (player == null) return;
		if (!(player.getMainHandItem().getItem() instanceof BeaterItem)) return;

		// Below 0.9 attack charge the click is neither rated nor reported.
		if (player.getAttackStrengthScale(0.0f) < 0.9f) {
			lastAttackMillis = System.currentTimeMillis(); // the entity attack of this click is skipped too
			return;
		}

		handleSwingOrAttack(mc, player);
	}

	/**
	 * Handles entity-attack events on the client for the local player holding a beater,
	 * unless the key handler already handled the click moments before.
	 */
	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		if (event.getEntity() == null) return;
		if (!event.getEntity().level().isClientSide()) return;

		// While recording beats, eat all attack events so no damage logic runs
		if (BeaterMusicManager.isRecording()) {
			event.setCanceled(true);
			return;
		}
		Player player = event.getEntity();
		if (!(player.getMainHandItem().getItem() instanceof BeaterItem)) return;

		Minecraft mc = Minecraft.getInstance();
		// Only the local player's attacks are rated.
		if (mc.player != player) return;

		// Debounce against the InteractionKeyMappingTriggered handler.
		if (System.currentTimeMillis() - lastAttackMillis < 50) return;

		handleSwingOrAttack(mc, player);
	}

	/**
	 * Single attack-evaluation path. Looks up the timing at the moment of click, triggers the
	 * rating visuals and sends an attack packet for a targeted living entity, or a miss packet
	 * for an off-beat click without one.
	 */
	private static void handleSwingOrAttack(Minecraft mc, Player player) {
		// The timestamp is set before the timing lookup, so a click that is ignored still
		// debounces the other handler.
		lastAttackMillis = System.currentTimeMillis();

		// Without a timing snapshot the click is ignored.
		BeaterMusicManager.TimingInfo timing = BeaterMusicManager.getTimingInfo();
		if (timing == null) {
			return;
		}

		// Always register that the player clicked at this beat (for deviation tracking)
		BeaterMusicManager.recordBeatClicked(timing.nearestBeatIndex);

		BeaterMusicManager.triggerRating(timing.rating);
		if (timing.onBeat) {
			BeaterMusicManager.triggerOnBeatHit();
		}

		// Hitting a living entity always sends an attack packet with the rating. An on-beat click
		// without one sends nothing.
		if (mc.hitResult instanceof EntityHitResult entityHit
				&& entityHit.getEntity() instanceof LivingEntity livingTarget) {
			ClientPacketDistributor.sendToServer(new BeaterAttackMessage(livingTarget.getId(), timing.onBeat, timing.rating), new CustomPacketPayload[0]);
		} else if (!timing.onBeat) {
			// Off-beat click with no entity target — report the miss.
			ClientPacketDistributor.sendToServer(new BeaterMissMessage(), new CustomPacketPayload[0]);
		}
	}
}
