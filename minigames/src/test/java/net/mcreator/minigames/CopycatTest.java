/*
 * Tests copycat blocks on a booted host by replaying what the server does for player actions: item
 * use through useItemOn, left clicks through handleBlockBreakAction and pick-block through the
 * connection. Placement results are read from block state properties, with corner slices turned
 * into an eight-bit mask built from the CORNERS properties, and materials are read from the
 * copycat block entity. Drops are collected from the item entities left in the level. The last
 * test fetches the client's block model for a placed copycat and checks which atlas sprite its
 * quads use before and after a material is applied.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.mcreator.minigames.block.CopycatCornerSliceBlock;
import net.mcreator.minigames.block.CopycatLayerBlock;
import net.mcreator.minigames.block.CopycatWallBlock;
import net.mcreator.minigames.block.entity.CopycatBlockEntity;
import net.mcreator.minigames.client.CopycatClientHandler;
import net.mcreator.minigames.init.MinigamesModBlocks;
import net.mcreator.minigames.init.MinigamesModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.AtlasManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;
import org.junit.jupiter.api.Test;

// Copycat blocks: placing slices and layers, materials, removal, pick-block, save/load and the client's retextured model.
class CopycatTest {
	/**
	 * Stone floor blocks sit at y 64 along the x axis, so copycats placed on them land at y 65.
	 */
	static final BlockPos FLOOR = new BlockPos(0, 64, 0);

	// the player right-clicks the given face of a block at a point, holding the stack (what the server does for a use packet)
	static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face, double x, double y, double z) {
		player.setItemSlot(EquipmentSlot.MAINHAND, stack);
		// The hit vector is in world coordinates, and its position inside the block picks the
		// aimed quarter or octant; for example, x 0.25 and z 0.25 on top of the block at (0, 64,
		// 0) is the low-x, low-z quarter.
		player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(x, y, z), face, pos, false));
	}

	static ServerPlayer player(StandInHost host, GameType mode) {
		ServerPlayer p = host.addPlayer("Builder");
		p.setGameMode(mode);
		// Stands three blocks south of the floor column and above it, so the player is not inside
		// any placed block.
		p.setPos(0.5, 66, 3.5);
		return p;
	}

	static void floor(ServerLevel level, int x) {
		// Flag 3 both updates neighbours and sends the change to clients.
		level.setBlock(FLOOR.offset(x, 0, 0), Blocks.STONE.defaultBlockState(), 3);
	}

	static int mask(BlockState s) {
		int m = 0;
		// Bit i is set when corner i is filled. The tests show that bit 0 is the low-x, low-z
		// lower octant, bit 1 has high x, bit 3 has high x and high z, and bit 4 lies above bit 0,
		// so corners 0 and 4 give 1 | 16 = 17.
		for (int i = 0; i < 8; i++) if (s.getValue(CopycatCornerSliceBlock.CORNERS[i])) m |= 1 << i;
		return m;
	}

	static List<Item> drops(ServerLevel level) {
		List<Item> out = new ArrayList<>();
		// Each item entity adds its item type once, whatever its stack size; duplicates stay in
		// the list, so tests can count them.
		for (var e : level.allEntities()) if (e instanceof ItemEntity ie) out.add(ie.getItem().getItem());
		return out;
	}

	static ItemStack slices(int n) { return new ItemStack(MinigamesModItems.COPYCAT_CORNER_SLICE.get(), n); }

	@Test
	void slicesGoWhereTheFaceIsAimedAndFillFurtherOctants() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.SURVIVAL);
		floor(level, 0);
		floor(level, 2);
		use(p, slices(4), FLOOR, Direction.UP, 0.25, 65, 0.25);
		// The fractional hit 0.75, 0.75 inside the block at x 2 aims at the high-x, high-z
		// quarter.
		use(p, slices(4), FLOOR.offset(2, 0, 0), Direction.UP, 2.75, 65, 0.75);
		BlockPos a = FLOOR.relative(Direction.UP), b = FLOOR.offset(2, 1, 0);
		assertEquals(1, mask(level.getBlockState(a)), "aimed at the low x, low z quarter");
		assertEquals(1 << 3, mask(level.getBlockState(b)), "aimed at the high x, high z quarter");
		// clicking the top of the placed slice fills the octant above it, in the same block
		use(p, slices(4), a, Direction.UP, 0.25, 65.5, 0.25);
		assertEquals(1 | 1 << 4, mask(level.getBlockState(a)));
		// Each call passes a fresh stack of four, so only the last one, down to 3, is read here.
		assertEquals(3, p.getMainHandItem().getCount(), "survival uses up one slice per placement");
	}

	@Test
	void materialIsAppliedInCreativeAndTakenOffWithShiftRightClick() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.CREATIVE);
		floor(level, 0);
		use(p, new ItemStack(MinigamesModItems.COPYCAT_BLOCK.get()), FLOOR, Direction.UP, 0.5, 65, 0.5);
		BlockPos pos = FLOOR.relative(Direction.UP);
		// z 0 is the north face of the block at z 0; a stone click there in creative sets the
		// material rather than placing stone.
		use(p, new ItemStack(Items.STONE), pos, Direction.NORTH, 0.5, 65.5, 0);
		CopycatBlockEntity be = (CopycatBlockEntity) level.getBlockEntity(pos);
		// The material is the exact default stone state.
		assertSame(Blocks.STONE.defaultBlockState(), be.getMaterial());
		BlockState stone = Blocks.STONE.defaultBlockState();
		BlockState copy = level.getBlockState(pos);
		assertSame(stone.getSoundType(level, pos, p), copy.getSoundType(level, pos, p));
		assertEquals(stone.getFriction(level, pos, p), copy.getFriction(level, pos, p));
		// The copycat takes its material's sound and friction, and applying stone plays stone's
		// place sound as the most recent sound.
		assertEquals(stone.getSoundType(level, pos, p).getPlaceSound(), level.playedSounds.get(level.playedSounds.size() - 1).sound());
		p.setShiftKeyDown(true);
		use(p, ItemStack.EMPTY, pos, Direction.NORTH, 0.5, 65.5, 0);
		assertFalse(be.hasMaterial(), "shift-right-click with an empty hand takes the material off");
		assertTrue(drops(level).isEmpty(), "nothing drops in creative");
		p.setShiftKeyDown(false);
		use(p, new ItemStack(MinigamesModItems.COPYCAT_SLAB.get()), pos, Direction.NORTH, 0.5, 65.5, 0);
		assertFalse(be.hasMaterial(), "another copycat is never a material");
		// in survival the right-click places the stone next to the copycat instead
		p.setGameMode(GameType.SURVIVAL);
		use(p, new ItemStack(Items.STONE), pos, Direction.UP, 0.5, 66, 0.5);
		assertFalse(be.hasMaterial());
		assertTrue(level.getBlockState(pos.relative(Direction.UP)).is(Blocks.STONE));
	}

	@Test
	void shiftLeftClickRemovesTheAimedOctantAndTheLastLeavesWater() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.CREATIVE);
		floor(level, 0);
		BlockPos pos = FLOOR.relative(Direction.UP);
		// The water is placed first, so the slices are placed into it.
		level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
		use(p, slices(1), FLOOR, Direction.UP, 0.25, 65, 0.25);
		use(p, slices(1), pos, Direction.UP, 0.25, 65.5, 0.25);
		assertTrue(level.getBlockState(pos).getValue(CopycatCornerSliceBlock.WATERLOGGED), "placed into water: waterlogged");
		// Applies stone as the material of the two-octant block.
		use(p, new ItemStack(Items.STONE), pos, Direction.UP, 0.25, 66, 0.25);
		p.setGameMode(GameType.SURVIVAL);
		p.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		p.setPos(0.25, 66.2, 0.25);
		// The eye is just above the upper octant and looks straight down.
		p.setXRot(90); // looking straight down at the upper octant
		// a plain left click is only a hit
		p.gameMode.handleBlockBreakAction(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, Direction.UP, 320, 0);
		// Both octants, 1 | 16, are still there after the plain click.
		assertEquals(1 | 1 << 4, mask(level.getBlockState(pos)));
		p.setShiftKeyDown(true);
		p.gameMode.handleBlockBreakAction(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, Direction.UP, 320, 0);
		assertEquals(1, mask(level.getBlockState(pos)), "the aimed (upper) octant is gone");
		assertEquals(List.of(MinigamesModItems.COPYCAT_CORNER_SLICE.get()), drops(level), "one slice dropped");
		// The second shift-click removes the lower octant; because the block was waterlogged,
		// water takes its place.
		p.gameMode.handleBlockBreakAction(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, Direction.UP, 320, 0);
		assertTrue(level.getBlockState(pos).is(Blocks.WATER), "the last slice leaves the water");
		List<Item> dropped = drops(level);
		assertEquals(2, dropped.stream().filter(i -> i == MinigamesModItems.COPYCAT_CORNER_SLICE.get()).count());
		// Each removal drops one slice, two in all, while the stone material drops only once.
		assertEquals(1, dropped.stream().filter(i -> i == Items.STONE).count(), "the material drops once");
	}

	@Test
	void breakingACopycatDropsItsMaterial() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.CREATIVE);
		floor(level, 0);
		use(p, new ItemStack(MinigamesModItems.COPYCAT_SLAB.get()), FLOOR, Direction.UP, 0.5, 65, 0.5);
		BlockPos pos = FLOOR.relative(Direction.UP);
		use(p, new ItemStack(Items.STONE), pos, Direction.UP, 0.5, 65.5, 0.5);
		p.setGameMode(GameType.SURVIVAL);
		assertTrue(p.gameMode.destroyBlock(pos));
		assertTrue(level.getBlockState(pos).isAir());
		// The stone material is the only item entity left by the break.
		assertEquals(List.of(Items.STONE), drops(level));
	}

	@Test
	void pickBlockAndSaveLoadKeepMaskAndMaterial() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.CREATIVE);
		floor(level, 0);
		floor(level, 2);
		BlockPos pos = FLOOR.relative(Direction.UP);
		use(p, slices(1), FLOOR, Direction.UP, 0.75, 65, 0.25);
		use(p, slices(1), pos, Direction.UP, 0.75, 65.5, 0.25);
		use(p, new ItemStack(Items.STONE), pos, Direction.UP, 0.75, 66, 0.25);
		int mask = mask(level.getBlockState(pos));
		// A click at x 0.75, z 0.25 sets bit 1, and the octant above it sets bit 5: 2 | 32 = 34.
		assertEquals(1 << 1 | 1 << 5, mask);
		// true asks for the block entity's data to be included in the picked stack.
		p.connection.handlePickItemFromBlock(pos, true);
		ItemStack picked = p.getMainHandItem();
		assertTrue(picked.is(MinigamesModItems.COPYCAT_CORNER_SLICE.get()));
		BlockPos other = FLOOR.offset(2, 1, 0);
		// This aims at x 0.25, z 0.75, which would be bit 2, yet the picked stack places its
		// stored mask.
		use(p, picked, FLOOR.offset(2, 0, 0), Direction.UP, 2.25, 65, 0.75);
		assertEquals(mask, mask(level.getBlockState(other)), "the mask, not the aimed octant");
		assertSame(Blocks.STONE.defaultBlockState(), ((CopycatBlockEntity) level.getBlockEntity(other)).getMaterial());
		// any other copycat: the host keeps its block entity's data in the picked stack and gives it to the placed one
		floor(level, 4);
		floor(level, 6);
		use(p, new ItemStack(MinigamesModItems.COPYCAT_SLAB.get()), FLOOR.offset(4, 0, 0), Direction.UP, 4.5, 65, 0.5);
		use(p, new ItemStack(Items.STONE), FLOOR.offset(4, 1, 0), Direction.UP, 4.5, 65.5, 0.5);
		p.connection.handlePickItemFromBlock(FLOOR.offset(4, 1, 0), true);
		use(p, p.getMainHandItem(), FLOOR.offset(6, 0, 0), Direction.UP, 6.5, 65, 0.5);
		assertSame(Blocks.STONE.defaultBlockState(), ((CopycatBlockEntity) level.getBlockEntity(FLOOR.offset(6, 1, 0))).getMaterial());

		// Saved before reset, since the reset discards this level's block entities.
		CompoundTag saved = level.getBlockEntity(pos).saveWithFullMetadata(null);
		host.reset();
		ServerLevel fresh = host.level();
		// A default slice state, so its mask and material can come only from the loaded tag.
		fresh.setBlock(pos, MinigamesModBlocks.COPYCAT_CORNER_SLICE.get().defaultBlockState(), 3);
		CopycatBlockEntity loaded = (CopycatBlockEntity) fresh.getBlockEntity(pos);
		loaded.loadWithComponents(new TagValueInput(saved));
		assertEquals(mask, mask(fresh.getBlockState(pos)));
		assertSame(Blocks.STONE.defaultBlockState(), loaded.getMaterial());
	}

	@Test
	void layerBlockGrowsToEightLayersAndNoFurther() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.CREATIVE);
		floor(level, 0);
		BlockPos pos = FLOOR.relative(Direction.UP);
		ItemStack layers = new ItemStack(MinigamesModItems.COPYCAT_LAYER.get());
		use(p, layers, FLOOR, Direction.UP, 0.5, 65, 0.5);
		for (int i = 1; i <= 8; i++) {
			assertEquals(i, level.getBlockState(pos).getValue(CopycatLayerBlock.LAYERS));
			// Each layer is 2/16 high, so clicking at 65 + i * 2 / 16 hits the top of the current
			// layers; for i = 3 that is y 65.375.
			use(p, layers, pos, Direction.UP, 0.5, 65 + i * 2 / 16.0, 0.5);
		}
		assertEquals(8, level.getBlockState(pos).getValue(CopycatLayerBlock.LAYERS));
		// After eight layers the column is full, so the next click creates a new layer block above
		// instead of a ninth layer.
		assertTrue(level.getBlockState(pos.relative(Direction.UP)).is(MinigamesModBlocks.COPYCAT_LAYER.get()), "a ninth click starts a new layer block above");
	}

	@Test
	void wallsJoinTheWallsPlacedNextToThem() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.CREATIVE);
		floor(level, 0);
		floor(level, 1);
		ItemStack walls = new ItemStack(MinigamesModItems.COPYCAT_WALL.get());
		use(p, walls, FLOOR, Direction.UP, 0.5, 65, 0.5);
		use(p, walls, FLOOR.offset(1, 0, 0), Direction.UP, 1.5, 65, 0.5);
		assertTrue(level.getBlockState(FLOOR.offset(1, 1, 0)).getValue(CopycatWallBlock.WEST), "placed against a wall");
		// Placing the second wall also updates the first one's EAST side.
		assertTrue(level.getBlockState(FLOOR.relative(Direction.UP)).getValue(CopycatWallBlock.EAST), "the old wall's shape follows its new neighbour");
	}

	@Test
	void clientModelOfACopycatTakesTheMaterialsSprite() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = player(host, GameType.CREATIVE);
		floor(level, 0);
		use(p, new ItemStack(MinigamesModItems.COPYCAT_SLAB.get()), FLOOR, Direction.UP, 0.5, 65, 0.5);
		BlockPos pos = FLOOR.relative(Direction.UP);
		BlockState state = level.getBlockState(pos);
		Minecraft mc = Minecraft.getInstance();
		BlockStateModel model = mc.getModelManager().getBlockStateModelSet().get(state);
		// The model found for the slab state is the copycat's wrapping model.
		assertInstanceOf(CopycatClientHandler.CopycatBlockStateModel.class, model, "the model event wrapped the copycat's model");
		var atlas = mc.getAtlasManager().getAtlasOrThrow(AtlasManager.BLOCKS);
		var stoneSprite = atlas.getSprite(Identifier.parse("minecraft:block/stone"));
		List<BlockStateModelPart> parts = new ArrayList<>();
		model.collectParts(mc.level, pos, state, RandomSource.create(), parts);
		// With no material yet, the first part's up quad uses some sprite other than stone.
		assertNotSame(stoneSprite, parts.get(0).getQuads(Direction.UP).get(0).materialInfo().sprite(), "no material: its own look");

		use(p, new ItemStack(Items.STONE), pos, Direction.UP, 0.5, 65.5, 0.5);
		parts.clear();
		// The same model and state are queried again; only the block entity at pos has changed, so
		// the result depends on the level's data at that position.
		model.collectParts(mc.level, pos, state, RandomSource.create(), parts);
		int quads = 0;
		for (Direction d : Direction.values())
			for (BakedQuad q : parts.get(0).getQuads(d)) {
				assertSame(stoneSprite, q.materialInfo().sprite());
				quads++;
			}
		// A single part with one quad per direction gives six quads, and each one now uses the
		// stone sprite.
		assertEquals(6, quads);
	}
}
