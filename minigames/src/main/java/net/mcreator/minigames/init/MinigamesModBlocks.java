/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredBlock;

import net.minecraft.world.level.block.Block;

import net.mcreator.minigames.block.SkyboxSimulationBlock;
import net.mcreator.minigames.block.GiantBellBlock;
import net.mcreator.minigames.block.CopycatWallBlock;
import net.mcreator.minigames.block.CopycatStairBlock;
import net.mcreator.minigames.block.CopycatSlabBlock;
import net.mcreator.minigames.block.CopycatLayerBlock;
import net.mcreator.minigames.block.CopycatGateBlock;
import net.mcreator.minigames.block.CopycatFenceBlock;
import net.mcreator.minigames.block.CopycatCornerSliceBlock;
import net.mcreator.minigames.block.CopycatChainBlock;
import net.mcreator.minigames.block.CopycatBlockBlock;
import net.mcreator.minigames.block.AscenscionBlock;
import net.mcreator.minigames.MinigamesMod;

/**
 * Declares the mod's blocks in one block register. Block entity types and block items look these
 * holders up by field, so renaming a field means updating those references too.
 */
public class MinigamesModBlocks {
	/**
	 * createBlocks gives the register helper methods that build block properties with the registry
	 * id already set.
	 */
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks(MinigamesMod.MODID);
	/**
	 * registerBlock hands the constructor reference a Properties object already carrying the id
	 * minigames:skybox_simulation. The block classes themselves must accept that properties
	 * argument.
	 */
	public static final DeferredBlock<Block> SKYBOX_SIMULATION = REGISTRY.registerBlock("skybox_simulation", SkyboxSimulationBlock::new);
	/**
	 * The nine copycat blocks that follow all share the single copycat block entity type, so each
	 * must keep hosting a CopycatBlockEntity.
	 */
	public static final DeferredBlock<Block> COPYCAT_CORNER_SLICE = REGISTRY.registerBlock("copycat_corner_slice", CopycatCornerSliceBlock::new);
	public static final DeferredBlock<Block> COPYCAT_LAYER = REGISTRY.registerBlock("copycat_layer", CopycatLayerBlock::new);
	public static final DeferredBlock<Block> COPYCAT_BLOCK = REGISTRY.registerBlock("copycat_block", CopycatBlockBlock::new);
	public static final DeferredBlock<Block> COPYCAT_SLAB = REGISTRY.registerBlock("copycat_slab", CopycatSlabBlock::new);
	public static final DeferredBlock<Block> COPYCAT_STAIR = REGISTRY.registerBlock("copycat_stair", CopycatStairBlock::new);
	public static final DeferredBlock<Block> COPYCAT_WALL = REGISTRY.registerBlock("copycat_wall", CopycatWallBlock::new);
	public static final DeferredBlock<Block> COPYCAT_FENCE = REGISTRY.registerBlock("copycat_fence", CopycatFenceBlock::new);
	public static final DeferredBlock<Block> COPYCAT_GATE = REGISTRY.registerBlock("copycat_gate", CopycatGateBlock::new);
	/**
	 * Registration order here also sets the order in which their block items are declared, but
	 * blocks are always built before items because the block registry loads first.
	 */
	public static final DeferredBlock<Block> COPYCAT_CHAIN = REGISTRY.registerBlock("copycat_chain", CopycatChainBlock::new);
	/**
	 * The giant bell pairs with its own block entity type and a client model layer.
	 */
	public static final DeferredBlock<Block> GIANT_BELL = REGISTRY.registerBlock("giant_bell", GiantBellBlock::new);
	/**
	 * The registry path ascenscion is reused as-is by the block entity type and the block item, so
	 * all three ids match.
	 */
	public static final DeferredBlock<Block> ASCENSCION = REGISTRY.registerBlock("ascenscion", AscenscionBlock::new);
}
