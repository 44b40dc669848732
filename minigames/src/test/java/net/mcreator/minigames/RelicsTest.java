/*
 * Tests relic items, which grant their abilities only while in inventory slot 34 or 35; host ticks
 * apply or remove the attribute modifiers before each check. Boxing mastery adds attack damage and
 * lowers interaction range while the main hand is empty. Its punches travel to the server as
 * BoxingPunchMessage, and the server relays them to other players as PlayPlayerAnimationMessage.
 * Jarona dashes, sending a PlayerTrailMessage and damaging the first enemy hit. Immovable sets
 * knockback resistance, and the explorer's charm speeds up both players in a treasure room but not
 * in a fight room. Payloads are read from NetworkRegistry.DELIVERED, so tests filter them by type
 * and recipient.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.network.PlayPlayerAnimationMessage;
import net.mcreator.minigames.network.PlayerTrailMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.mcreator.minigames.network.BoxingPunchMessage;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// Relics in the relic slots (inventory 34 and 35) give the player their abilities.
class RelicsTest {
	/**
	 * The id of the attack-damage modifier that boxing adds; tests check for its presence by this
	 * id.
	 */
	private static final Identifier BOXING_DAMAGE = Identifier.parse("minigames:boxing_mastery_damage");

	/**
	 * Builds a relic stack with one ADD_VALUE modifier that applies in any slot, giving the relic
	 * its own stat such as damage or potency.
	 */
	private static ItemStack relic(Item item, Holder<Attribute> attribute, double amount) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
				.add(attribute, new AttributeModifier(Identifier.parse("minigames:relic"), amount, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.ANY).build());
		return stack;
	}

	/**
	 * Collects the animations delivered to one recipient in delivery order, so alternating punches
	 * can be compared as a list.
	 */
	private static List<PlayPlayerAnimationMessage> animationsTo(ServerPlayer target) {
		return NetworkRegistry.DELIVERED.stream().filter(d -> d.serverPlayer() == target && d.payload() instanceof PlayPlayerAnimationMessage)
				.map(d -> (PlayPlayerAnimationMessage) d.payload()).toList();
	}

	@Test
	void boxingModifiersFollowRelicAndEmptyHand() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		// The relic carries +5 attack damage, which boxing adds to the player's base of 1.0.
		player.getInventory().setItem(35, relic(MinigamesModItems.BOXING_MASTERY.get(), Attributes.ATTACK_DAMAGE, 5));
		host.tick(1);
		assertTrue(player.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(BOXING_DAMAGE));
		assertEquals(1.0 + 5, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9, "the relic's own damage is added");
		// Boxing lowers the entity interaction range by 0.6 from its base.
		assertEquals(player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getBaseValue() - 0.6, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-9);
		// Holding any item, here a golden mango, removes both boxing modifiers on the next tick.
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinigamesModItems.GOLDEN_MANGO.get()));
		host.tick(1);
		assertFalse(player.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(BOXING_DAMAGE), "holding an item ends boxing");
		assertFalse(player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).hasModifier(Identifier.parse("minigames:boxing_mastery_entity_range")));
	}

	@Test
	void relicOutsideRelicSlotsDoesNotCount() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		// Slots 33 and 5 are outside the relic slots, so neither relic applies.
		player.getInventory().setItem(33, new ItemStack(MinigamesModItems.BOXING_MASTERY.get()));
		player.getInventory().setItem(5, new ItemStack(MinigamesModItems.IMMOVABLE.get()));
		host.tick(1);
		assertFalse(player.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(BOXING_DAMAGE));
		assertFalse(player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).hasModifier(Identifier.parse("minigames:immovable")));
		// a relic without its own damage boxes with 2
		player.getInventory().setItem(34, player.getInventory().removeItemNoUpdate(33));
		host.tick(1);
		assertEquals(1.0 + 2, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
	}

	// the game's attack key, as the client posts it
	private static void attackKey() {
		// Posts the same event the client fires for the attack key, so the client-side handler
		// sends a punch as it would in play.
		NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(InputEvent.InteractionKeyMappingTriggered.Action.ATTACK));
	}

	@Test
	void punchesAlternateAndReachTheOtherPlayers() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		ServerPlayer other = host.addPlayer("Other");
		dev.getInventory().setItem(34, new ItemStack(MinigamesModItems.BOXING_MASTERY.get()));
		host.tick(1);
		// Clears earlier deliveries so that only this test's punches are counted.
		NetworkRegistry.DELIVERED.clear();
		attackKey();
		attackKey();
		attackKey();
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
		// Three presses alternate right, left, right, and each is delivered to the other player
		// with both flags true.
		assertEquals(List.of(new PlayPlayerAnimationMessage(dev.getId(), "minigames:right_punch", true, true), new PlayPlayerAnimationMessage(dev.getId(), "minigames:left_punch", true, true),
				new PlayPlayerAnimationMessage(dev.getId(), "minigames:right_punch", true, true)), animationsTo(other));
		assertTrue(animationsTo(dev).isEmpty(), "the puncher is not sent his own punch");
		// The puncher's own client plays the last punch locally, since the server does not send it
		// back to him.
		assertEquals("minigames:right_punch", Minecraft.getInstance().player.getPersistentData().getStringOr("PlayerCurrentAnimation", ""));
		// the server relays only a punch it can check: relic gone on the server -> nothing sent
		dev.getInventory().setItem(34, ItemStack.EMPTY);
		attackKey();
		assertEquals(3, animationsTo(other).size());
		// holding an item: no punch is sent at all
		dev.getInventory().setItem(34, new ItemStack(MinigamesModItems.BOXING_MASTERY.get()));
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinigamesModItems.GOLDEN_MANGO.get()));
		host.tick(1);
		attackKey();
		// There are four punch messages: the three relayed ones plus the one the server refused;
		// holding the mango stops the client from sending a fifth.
		assertEquals(4, NetworkRegistry.DELIVERED.stream().filter(d -> d.payload() instanceof BoxingPunchMessage).count());
		assertEquals(3, animationsTo(other).size());
	}

	@Test
	void clientPlaysAndStopsAnotherPlayersAnimation() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		ServerPlayer other = host.addPlayer("Other");
		// The flags set OverrideCurrentAnimation to true and FirstPersonAnimation to false in the
		// target's client-side persistent data.
		PacketDistributor.sendToPlayer(dev, new PlayPlayerAnimationMessage(other.getId(), "minigames:right_punch", true, false));
		CompoundTag data = Minecraft.getInstance().level.getEntity(other.getId()).getPersistentData();
		assertEquals("minigames:right_punch", data.getStringOr("PlayerCurrentAnimation", ""));
		assertTrue(data.getBooleanOr("OverrideCurrentAnimation", false));
		assertFalse(data.getBooleanOr("FirstPersonAnimation", true));
		PacketDistributor.sendToPlayer(dev, new PlayPlayerAnimationMessage(other.getId(), "", false, false));
		assertEquals("", data.getStringOr("PlayerCurrentAnimation", "?"), "an empty id stops the animation");
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
	}

	@Test
	void jaronaDashTrailsAndHitsFirstEnemy() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		dev.getInventory().setItem(35, new ItemStack(MinigamesModItems.JARONA.get()));
		// The lurker stands one block east of the player, in the dash's path.
		CryptLurkerEntity lurker = new CryptLurkerEntity(MinigamesModEntities.CRYPT_LURKER.get(), host.level());
		lurker.setPos(dev.getX() + 1, dev.getY(), dev.getZ());
		host.level().addFreshEntity(lurker);
		float health = lurker.getHealth();
		// dashLength 2 and dashCooldown 30 in the player's attached variables start the dash over
		// the next ticks.
		dev.getData(MinigamesModVariables.PLAYER_VARIABLES).dashLength = 2;
		dev.getData(MinigamesModVariables.PLAYER_VARIABLES).dashCooldown = 30;
		host.tick(2);
		// The first handled trail message belongs to the dash; orElseThrow fails the test if none
		// was delivered.
		PlayerTrailMessage trail = NetworkRegistry.DELIVERED.stream().filter(d -> d.handled() && d.payload() instanceof PlayerTrailMessage).map(d -> (PlayerTrailMessage) d.payload()).findFirst().orElseThrow();
		assertEquals(dev.getId(), trail.entityId());
		assertEquals("rainbow", trail.color());
		assertEquals(10.0, trail.ticks(), 1e-9, "1.0 impulse * 5 * dash length");
		// The hit deals the player's attack damage plus 1.
		assertEquals(health - (dev.getAttributeValue(Attributes.ATTACK_DAMAGE) + 1), lurker.getHealth(), 1e-4);
		assertFalse(dev.getPersistentData().contains("jaronaDashTicks"), "the hit ends the dash");
		// a running cooldown does not start another dash
		host.tick(3);
		// Three more ticks add no further trail message.
		assertEquals(1, NetworkRegistry.DELIVERED.stream().filter(d -> d.payload() instanceof PlayerTrailMessage).count());
	}

	@Test
	void dashWithoutRelicOrEnemyDoesNothing() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		// The relic sits in slot 20, outside the relic slots, so no dash starts even with the
		// cooldown set.
		dev.getInventory().setItem(20, new ItemStack(MinigamesModItems.JARONA.get()));
		CryptLurkerEntity lurker = new CryptLurkerEntity(MinigamesModEntities.CRYPT_LURKER.get(), host.level());
		lurker.setPos(dev.getX() + 1, dev.getY(), dev.getZ());
		host.level().addFreshEntity(lurker);
		ServerPlayer other = host.addPlayer("Other");
		other.setPos(dev.getX() - 1, dev.getY(), dev.getZ());
		dev.getData(MinigamesModVariables.PLAYER_VARIABLES).dashCooldown = 30;
		host.tick(3);
		assertTrue(NetworkRegistry.DELIVERED.stream().noneMatch(d -> d.payload() instanceof PlayerTrailMessage));
		assertEquals(lurker.getMaxHealth(), lurker.getHealth());
		// with the relic: the player beside him is no target, the lurker out of the box is not hit
		lurker.setPos(dev.getX() + 3, dev.getY(), dev.getZ());
		dev.getInventory().setItem(34, dev.getInventory().removeItemNoUpdate(20));
		// The cooldown drops to 0 for one tick and is then set to 30 again, the value that started
		// the dash in the previous test.
		dev.getData(MinigamesModVariables.PLAYER_VARIABLES).dashCooldown = 0;
		host.tick(1);
		dev.getData(MinigamesModVariables.PLAYER_VARIABLES).dashCooldown = 30;
		host.tick(3);
		// A single handled trail message shows that the dash started and that its client half ran.
		assertEquals(1, NetworkRegistry.DELIVERED.stream().filter(d -> d.handled() && d.payload() instanceof PlayerTrailMessage).count(), "the trail starts on the client");
		assertEquals(other.getMaxHealth(), other.getHealth());
		assertEquals(lurker.getMaxHealth(), lurker.getHealth());
		// jaronaDashTicks stays positive because no hit ended the dash.
		assertTrue(dev.getPersistentData().getIntOr("jaronaDashTicks", 0) > 0, "the dash goes on");
	}

	@Test
	void immovableFollowsTheRelic() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		player.getInventory().setItem(34, new ItemStack(MinigamesModItems.IMMOVABLE.get()));
		host.tick(1);
		// Knockback resistance reaches 1.0 with the relic in slot 34.
		assertEquals(1.0, player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);
		player.getInventory().setItem(3, player.getInventory().removeItemNoUpdate(34));
		host.tick(1);
		assertFalse(player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).hasModifier(Identifier.parse("minigames:immovable")));
	}

	@Test
	void explorersCharmSpeedsEveryoneOutsideCombatRooms() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		ServerPlayer other = host.addPlayer("Other");
		// The map variables belong to the level, so currentRoomType applies to both players.
		MinigamesModVariables.MapVariables vars = MinigamesModVariables.MapVariables.get(host.level());
		vars.currentRoomType = "treasure";
		// An effect potency of 20 on the charm gives a speed multiplier of 1.2, which also applies
		// to the player who does not hold the charm.
		dev.getInventory().setItem(34, relic(MinigamesModItems.EXPLORERS_CHARM.get(), MinigamesModAttributes.EFFECT_POTENCY, 20));
		host.tick(1);
		for (ServerPlayer p : List.of(dev, other))
			assertEquals(p.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue() * 1.2, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		// Switching to "fight" removes the speed modifier from both players on the next tick.
		vars.currentRoomType = "fight";
		host.tick(1);
		for (ServerPlayer p : List.of(dev, other))
			assertFalse(p.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(Identifier.parse("minigames:explorerscharm")));
		// back in a safe room, but the charm out of the relic slots
		vars.currentRoomType = "treasure";
		// With the charm moved to slot 1, a treasure room no longer speeds up the other player.
		dev.getInventory().setItem(1, dev.getInventory().removeItemNoUpdate(34));
		host.tick(1);
		assertFalse(other.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(Identifier.parse("minigames:explorerscharm")));
	}
}
