/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredHolder;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.registries.Registries;

import net.mcreator.minigames.block.entity.SkyboxSimulationBlockEntity;
import net.mcreator.minigames.block.entity.GiantBellBlockEntity;
import net.mcreator.minigames.block.entity.CopycatBlockEntity;
import net.mcreator.minigames.block.entity.AscenscionBlockEntity;
import net.mcreator.minigames.MinigamesMod;

import java.util.function.Supplier;

/**
 * Registers the mod's block entity types, each tied to the blocks allowed to host it. Blocks not
 * listed for a type cannot carry that type's block entity.
 */
public class MinigamesModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MinigamesMod.MODID);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SkyboxSimulationBlockEntity>> SKYBOX_SIMULATION = register("skybox_simulation", SkyboxSimulationBlockEntity::new, MinigamesModBlocks.SKYBOX_SIMULATION);
	/**
	 * One type is shared by all nine copycat blocks, so each of them creates a CopycatBlockEntity
	 * under the single copycat id.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CopycatBlockEntity>> COPYCAT = register("copycat", CopycatBlockEntity::new, MinigamesModBlocks.COPYCAT_BLOCK, MinigamesModBlocks.COPYCAT_SLAB,
			MinigamesModBlocks.COPYCAT_STAIR, MinigamesModBlocks.COPYCAT_WALL, MinigamesModBlocks.COPYCAT_FENCE, MinigamesModBlocks.COPYCAT_GATE, MinigamesModBlocks.COPYCAT_LAYER, MinigamesModBlocks.COPYCAT_CORNER_SLICE,
			MinigamesModBlocks.COPYCAT_CHAIN);
	/**
	 * The giant bell and ascenscion types each accept only their own block.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GiantBellBlockEntity>> GIANT_BELL = register("giant_bell", GiantBellBlockEntity::new, MinigamesModBlocks.GIANT_BELL);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AscenscionBlockEntity>> ASCENSCION = register("ascenscion", AscenscionBlockEntity::new, MinigamesModBlocks.ASCENSCION);

	/**
	 * SafeVarargs is permitted because the generic supplier array is only read, never written or
	 * exposed.
	 */
	@SafeVarargs
	private static <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> register(String registryname, BlockEntityType.BlockEntitySupplier<T> supplier, Supplier<? extends Block>... blocks) {
		// The block suppliers are resolved inside this lazy supplier, so blocks must already be
		// registered when block entity types are built. Calling get on them at class load would
		// fail.
		return REGISTRY.register(registryname, () -> {
			Block[] validBlocks = new Block[blocks.length];
			for (int i = 0; i < blocks.length; i++)
				validBlocks[i] = blocks[i].get();
			// validBlocks holds the resolved blocks in the order they were passed in. An empty
			// varargs list yields a type that no block can host.
			return new BlockEntityType<>(supplier, validBlocks);
		});
	}
}
