/*
 * Tests the quickdraw crossbow item on a booted host: each sneaking use draws and loads one arrow,
 * plain uses fire the loaded arrows, and the count is stored in the stack's custom data as
 * "loaded_arrows". Helpers put the crossbow in a player's main hand, call the item's use directly,
 * and collect arrows in a wide box around the origin. Tests tick the host so draws complete, then
 * read the count with QuickdrawCrossbowItem.getLoadedArrows, or set it with setLoadedArrows to
 * skip the drawing. The tooltip, the item decorator and the loadstate range-select property are
 * checked from the same stack.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.item.QuickdrawCrossbowItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import org.junit.jupiter.api.Test;

// Quickdraw crossbow: sneak-draws load arrows up to round(effect_potency), plain uses fire them one by one.
class QuickdrawCrossbowTest {
	/**
	 * Ticking FULL_DRAW - 1 stops one tick short, which the early-release test uses to show that a
	 * release before loading keeps nothing.
	 */
	private static final int FULL_DRAW = 36; // a use of load_time 35 + 3 ticks, loaded when (38 - remaining) / 35 reaches 1

	/**
	 * Places the player at (0, 64, 0) with the crossbow in the main hand; the item changes this
	 * same stack object, so tests read counts from it afterwards.
	 */
	private static ServerPlayer shooter(StandInHost host, ItemStack crossbow) {
		ServerPlayer dev = host.addPlayer("Dev");
		dev.teleportTo(0, 64, 0);
		dev.setItemInHand(InteractionHand.MAIN_HAND, crossbow);
		return dev;
	}

	/**
	 * The box spans -100 to 100 horizontally and 0 to 200 vertically, which covers arrows just
	 * fired from near the origin.
	 */
	private static List<AbstractArrow> arrows(StandInHost host) {
		return host.level().getEntitiesOfClass(AbstractArrow.class, new AABB(-100, 0, -100, 100, 200, 100), a -> true);
	}

	/**
	 * Calls Item.use directly, with no input handling in between, so the returned
	 * InteractionResult is the item's own answer.
	 */
	private static InteractionResult use(StandInHost host, ServerPlayer player) {
		return player.getMainHandItem().getItem().use(host.level(), player, InteractionHand.MAIN_HAND);
	}

	@Test
	void sneakDrawsLoadThreeArrowsAndUsesFireThem() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ItemStack crossbow = new ItemStack(MinigamesModItems.QUICKDRAW_CROSSBOW.get());
		ServerPlayer dev = shooter(host, crossbow);
		dev.setShiftKeyDown(true);
		for (int i = 1; i <= 3; i++) {
			// Each sneaking use starts a draw and returns CONSUME, and each full draw adds one
			// arrow, so the count climbs 1, 2, 3.
			assertEquals(InteractionResult.CONSUME, use(host, dev));
			host.tick(FULL_DRAW);
			assertFalse(dev.isUsingItem(), "the full draw ends the use");
			assertEquals(i, QuickdrawCrossbowItem.getLoadedArrows(crossbow));
		}
		// The raw custom-data tag holds the same 3, read with a default of 0 when the key is
		// absent.
		assertEquals(3, crossbow.get(DataComponents.CUSTOM_DATA).copyTag().getIntOr("loaded_arrows", 0));
		assertEquals(3, host.level().playedSounds.stream().filter(s -> s.sound() == SoundEvents.CROSSBOW_LOADING_END).count());

		dev.setShiftKeyDown(false);
		// Three plain uses fire one arrow each, leaving zero loaded and the crossbow uncharged.
		for (int i = 0; i < 3; i++)
			assertEquals(InteractionResult.CONSUME, use(host, dev));
		List<AbstractArrow> arrows = arrows(host);
		assertEquals(3, arrows.size());
		for (AbstractArrow arrow : arrows) {
			assertEquals(4.0, arrow.getBaseDamage(), "minigames:ranged_damage");
			assertSame(dev, arrow.getOwner());
			assertEquals(2.0, arrow.getDeltaMovement().length(), 1e-6, "speed 2, no inaccuracy");
		}
		assertEquals(3, host.level().playedSounds.stream().filter(s -> s.sound() == SoundEvents.CROSSBOW_SHOOT).count());
		assertEquals(0, QuickdrawCrossbowItem.getLoadedArrows(crossbow));
		assertFalse(QuickdrawCrossbowItem.isCharged(crossbow));
	}

	@Test
	void earlyReleaseMaximumAndEmptyCrossbowAreRefused() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ItemStack crossbow = new ItemStack(MinigamesModItems.QUICKDRAW_CROSSBOW.get());
		ServerPlayer dev = shooter(host, crossbow);
		// With nothing loaded, a plain use fails and spawns no arrow.
		assertEquals(InteractionResult.FAIL, use(host, dev), "empty and not sneaking");
		assertTrue(arrows(host).isEmpty());

		dev.setShiftKeyDown(true);
		use(host, dev);
		host.tick(FULL_DRAW - 1);
		// Releasing at FULL_DRAW - 1 discards the draw, and the extra ticks afterwards load
		// nothing.
		dev.releaseUsingItem();
		host.tick(FULL_DRAW);
		assertEquals(0, QuickdrawCrossbowItem.getLoadedArrows(crossbow), "released one tick early");

		// Six full draws fill the crossbow to its cap of 6, after which a seventh use fails and no
		// draw starts.
		for (int i = 0; i < 6; i++) {
			use(host, dev);
			host.tick(FULL_DRAW);
		}
		assertEquals(6, QuickdrawCrossbowItem.getLoadedArrows(crossbow), "round(effect_potency)");
		assertEquals(InteractionResult.FAIL, use(host, dev), "full");
		assertFalse(dev.isUsingItem());
	}

	@Test
	void aShorterLoadTimeLoadsSooner() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ItemStack crossbow = new ItemStack(MinigamesModItems.QUICKDRAW_CROSSBOW.get());
		// An ADD_VALUE modifier of 20 on LOAD_TIME for the main hand changes the draw length, so
		// the crossbow loads on tick 21 rather than after FULL_DRAW.
		crossbow.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder().add(MinigamesModAttributes.LOAD_TIME,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "quick"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build());
		ServerPlayer dev = shooter(host, crossbow);
		dev.setShiftKeyDown(true);
		use(host, dev);
		host.tick(20);
		assertEquals(0, QuickdrawCrossbowItem.getLoadedArrows(crossbow));
		host.tick(1);
		assertEquals(1, QuickdrawCrossbowItem.getLoadedArrows(crossbow), "loaded after its 20 ticks");
	}

	@Test
	void firedArrowHitsWithItsDamageAndKnockback() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ItemStack crossbow = new ItemStack(MinigamesModItems.QUICKDRAW_CROSSBOW.get());
		ServerPlayer dev = shooter(host, crossbow);
		// Setting one loaded arrow directly skips a draw, so the single plain use fires at once.
		QuickdrawCrossbowItem.setLoadedArrows(crossbow, 1);
		CryptLurkerEntity mob = MinigamesModEntities.CRYPT_LURKER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		// With no AI and no gravity the mob stays at (0, 64, 1.5), so one tick of flight at speed
		// 2 reaches it.
		mob.setNoAi(true);
		mob.setNoGravity(true);
		mob.teleportTo(0, 64, 1.5); // dev looks along +z
		host.level().addFreshEntity(mob);
		use(host, dev);
		host.tick(1);
		assertEquals(40.0F - 8.0F, mob.getHealth(), 1e-4, "ceil(speed 2 * damage 4)");
		assertTrue(mob.getDeltaMovement().z > 0.4, () -> "knocked back 0.8 * 0.6 along the shot: " + mob.getDeltaMovement());
		assertTrue(arrows(host).isEmpty(), "no piercing: the arrow stops at the first hit");
	}

	@Test
	void tooltipDecoratorAndLoadStateProperty() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ItemStack crossbow = new ItemStack(MinigamesModItems.QUICKDRAW_CROSSBOW.get());
		ServerPlayer dev = shooter(host, crossbow);
		// The tooltip lines come from ItemAbilitiesTest's helper, and the expected line shows the
		// cap of 6.
		List<String> tooltip = ItemAbilitiesTest.tooltip(crossbow);
		assertTrue(tooltip.contains("§eLoad§f one §earrow§f, up to §26"), () -> "tooltip " + tooltip);
		// Exactly one decorator is registered for the item.
		List<IItemDecorator> decorators = RegisterItemDecorationsEvent.getDecorators(crossbow.getItem());
		assertEquals(1, decorators.size());
		// A recording graphics target of 854 by 480, whose texts list collects each text draw.
		GuiGraphicsExtractor gui = new GuiGraphicsExtractor(854, 480);
		decorators.get(0).render(gui, Minecraft.getInstance().font, crossbow, 10, 20);
		// With zero loaded the decorator draws nothing, so the first recorded text is the count of
		// 3.
		assertTrue(gui.texts.isEmpty(), "nothing loaded, nothing drawn");
		QuickdrawCrossbowItem.setLoadedArrows(crossbow, 3);
		decorators.get(0).render(gui, Minecraft.getInstance().font, crossbow, 10, 20);
		QuickdrawCrossbowItem.setLoadedArrows(crossbow, 6);
		decorators.get(0).render(gui, Minecraft.getInstance().font, crossbow, 10, 20);
		// Drawn at (10, 20), the count lands at (21, 29); it is 0xFFFFFFFF for 3 and changes to
		// 0xFFFFAA00 once the crossbow holds its cap of 6.
		assertEquals(List.of(new GuiGraphicsExtractor.Text("3", 21, 29, 0xFFFFFFFF, true, 0), new GuiGraphicsExtractor.Text("6", 21, 29, 0xFFFFAA00, true, 0)), gui.texts);

		// The property's codec is registered under minigames:quickdraw_crossbow/loadstate.
		assertSame(QuickdrawCrossbowItem.LoadstateProperty.MAP_CODEC, RegisterRangeSelectItemModelPropertyEvent.PROPERTIES.get(Identifier.parse("minigames:quickdraw_crossbow/loadstate")));
		QuickdrawCrossbowItem.LoadstateProperty property = new QuickdrawCrossbowItem.LoadstateProperty();
		// With 6 arrows loaded, the property reports 4.0.
		assertEquals(4.0F, property.get(crossbow, null, dev, 0), "loaded");
		QuickdrawCrossbowItem.setLoadedArrows(crossbow, 0);
		dev.setShiftKeyDown(true);
		use(host, dev);
		// Ten ticks into a sneaking draw from empty, the property reports 1.0.
		host.tick(10);
		assertEquals(1.0F, property.get(crossbow, null, dev, 0), "10 of 35 ticks drawn");
	}
}
