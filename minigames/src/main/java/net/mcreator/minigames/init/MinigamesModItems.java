/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.api.distmarker.Dist;

import net.minecraft.resources.Identifier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.BlockItem;

import net.mcreator.minigames.item.TheFinisherItem;
import net.mcreator.minigames.item.ImmovableItem;
import net.mcreator.minigames.item.ExplorersCharmItem;
import net.mcreator.minigames.item.QuickdrawCrossbowItem;
import net.mcreator.minigames.item.GoldenMangoItem;
import net.mcreator.minigames.item.BeaterItem;
import net.mcreator.minigames.MinigamesMod;

/**
 * Declares the mod's items: standalone items first, then one block item per block, all in one item
 * register.
 */
public class MinigamesModItems {
	/**
	 * createItems supplies registerItem, which passes Properties with the item id already set into
	 * each factory.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems(MinigamesMod.MODID);
	/**
	 * Item classes with their own behaviour are built through constructor references that take
	 * those properties.
	 */
	public static final DeferredItem<Item> GOLDEN_MANGO = REGISTRY.registerItem("golden_mango", GoldenMangoItem::new);
	public static final DeferredItem<Item> QUICKDRAW_CROSSBOW = REGISTRY.registerItem("quickdraw_crossbow", QuickdrawCrossbowItem::new);
	public static final DeferredItem<Item> BEATER = REGISTRY.registerItem("beater", BeaterItem::new);
	public static final DeferredItem<Item> THE_FINISHER = REGISTRY.registerItem("the_finisher", TheFinisherItem::new);
	/**
	 * Plain Item::new entries have no behaviour beyond default properties. Other code may still
	 * check for them by holder.
	 */
	public static final DeferredItem<Item> BAT_ESSENCE = REGISTRY.registerItem("bat_essence", Item::new);
	public static final DeferredItem<Item> BOXING_MASTERY = REGISTRY.registerItem("boxing_mastery", Item::new);
	public static final DeferredItem<Item> EXPLORERS_CHARM = REGISTRY.registerItem("explorers_charm", ExplorersCharmItem::new);
	public static final DeferredItem<Item> IMMOVABLE = REGISTRY.registerItem("immovable", ImmovableItem::new);
	public static final DeferredItem<Item> JARONA = REGISTRY.registerItem("jarona", Item::new);
	public static final DeferredItem<Item> THRUSTERS_ROGUELIKE = REGISTRY.registerItem("thrusters_roguelike", Item::new);
	/**
	 * These block items mirror every block in the block register.
	 */
	public static final DeferredItem<Item> SKYBOX_SIMULATION = block(MinigamesModBlocks.SKYBOX_SIMULATION);
	public static final DeferredItem<Item> COPYCAT_CORNER_SLICE = block(MinigamesModBlocks.COPYCAT_CORNER_SLICE);
	public static final DeferredItem<Item> COPYCAT_LAYER = block(MinigamesModBlocks.COPYCAT_LAYER);
	public static final DeferredItem<Item> COPYCAT_BLOCK = block(MinigamesModBlocks.COPYCAT_BLOCK);
	public static final DeferredItem<Item> COPYCAT_SLAB = block(MinigamesModBlocks.COPYCAT_SLAB);
	public static final DeferredItem<Item> COPYCAT_STAIR = block(MinigamesModBlocks.COPYCAT_STAIR);
	public static final DeferredItem<Item> COPYCAT_WALL = block(MinigamesModBlocks.COPYCAT_WALL);
	public static final DeferredItem<Item> COPYCAT_FENCE = block(MinigamesModBlocks.COPYCAT_FENCE);
	public static final DeferredItem<Item> COPYCAT_GATE = block(MinigamesModBlocks.COPYCAT_GATE);
	public static final DeferredItem<Item> COPYCAT_CHAIN = block(MinigamesModBlocks.COPYCAT_CHAIN);
	public static final DeferredItem<Item> GIANT_BELL = block(MinigamesModBlocks.GIANT_BELL);
	/**
	 * Each block needs its item declared here separately, because block registration alone adds no
	 * item.
	 */
	public static final DeferredItem<Item> ASCENSCION = block(MinigamesModBlocks.ASCENSCION);

	/**
	 * getId().getPath() gives the block's bare path, so copycat_slab yields the item
	 * minigames:copycat_slab with the same id as its block. block.get() runs only inside the
	 * factory, after blocks are built.
	 */
	private static DeferredItem<Item> block(DeferredBlock<? extends Block> block) {
		// BlockItem links the item to the resolved block, so placing the item places that block.
		return REGISTRY.registerItem(block.getId().getPath(), properties -> new BlockItem(block.get(), properties));
	}

	/**
	 * Client-only nested handler, kept out of server loading.
	 */
	@EventBusSubscriber(Dist.CLIENT)
	public static class ItemsClientSideHandler {
		@SubscribeEvent
		public static void registerItemModelProperties(RegisterRangeSelectItemModelPropertyEvent event) {
			// Registers a range-select model property under the id
			// minigames:quickdraw_crossbow/loadstate, which item model files refer to by that id.
			// MAP_CODEC decodes the property's settings from those files.
			event.register(Identifier.parse("minigames:quickdraw_crossbow/loadstate"), QuickdrawCrossbowItem.LoadstateProperty.MAP_CODEC);
		}
	}
}
