/*
 * A block whose cube is split into eight half-size octants, each stored as a boolean state
 * property, so players can add or remove one slice at a time; a CopycatBlockEntity holds the
 * material, and sound, friction, light and fall handling are passed to CopycatHelper. When a
 * player holds this block's item, canBeReplaced and getTargetOctant decide whether the click
 * merges into an existing block, and getStateForPlacement then sets that octant or builds a new
 * block from a saved mask or a single octant. Shift-left-click goes through handleShiftLeftClick
 * to remove the clicked octant. Clone stacks save corners_mask and material, which
 * getSavedCornersMask and applySavedData read back when the block is placed. Every method shares
 * one octant numbering: bit 0 is the upper x half, bit 1 the upper z half and bit 2 the upper y
 * half.
 */
package net.mcreator.minigames.block;

import net.mcreator.minigames.block.entity.CopycatBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatCornerSliceBlock extends Block implements EntityBlock, SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * One flag per octant, in the order CORNERS indexes them; a state with all eight true is a
	 * full cube.
	 */
	public static final BooleanProperty C0 = BooleanProperty.create("c0");
	public static final BooleanProperty C1 = BooleanProperty.create("c1");
	public static final BooleanProperty C2 = BooleanProperty.create("c2");
	public static final BooleanProperty C3 = BooleanProperty.create("c3");
	public static final BooleanProperty C4 = BooleanProperty.create("c4");
	public static final BooleanProperty C5 = BooleanProperty.create("c5");
	public static final BooleanProperty C6 = BooleanProperty.create("c6");
	public static final BooleanProperty C7 = BooleanProperty.create("c7");
	// Octant index: bit 0 = upper x half, bit 1 = upper z half, bit 2 = upper y half
	public static final BooleanProperty[] CORNERS = new BooleanProperty[]{C0, C1, C2, C3, C4, C5, C6, C7};

	// One precomputed shape per combination of filled octants
	private static final VoxelShape[] SHAPES = new VoxelShape[256];

	static {
		// Each octant is an 8-pixel cube; for example i = 5 (binary 101) gives x0 = 8, z0 = 0, y0
		// = 8, so the box runs from (8,8,0) to (16,16,8).
		VoxelShape[] oct = new VoxelShape[8];
		for (int i = 0; i < 8; i++) {
			double x0 = (i & 1) != 0 ? 8.0 : 0.0, z0 = (i & 2) != 0 ? 8.0 : 0.0, y0 = (i & 4) != 0 ? 8.0 : 0.0;
			oct[i] = Block.box(x0, y0, z0, x0 + 8, y0 + 8, z0 + 8);
		}
		// Bit i of m means octant i is filled, so m = 0 gives an empty shape and m = 255 the full
		// cube; building all unions once turns getShape into a table lookup.
		for (int m = 0; m < 256; m++) {
			VoxelShape shape = Shapes.empty();
			for (int i = 0; i < 8; i++)
				if ((m & (1 << i)) != 0) shape = Shapes.or(shape, oct[i]);
			SHAPES[m] = shape;
		}
	}

	/**
	 * Used to keep water out of a full block and to clear waterlogging once the last octant is
	 * filled.
	 */
	public static boolean isFull(BlockState state) {
		for (int i = 0; i < 8; i++)
			if (!state.getValue(CORNERS[i])) return false;
		return true;
	}

	public CopycatCornerSliceBlock(BlockBehaviour.Properties properties) {
		// noOcclusion is needed because most states are partial shapes; light comes from the
		// LIGHT_LEVEL property when the state has it, otherwise 0.
		super(properties.strength(1.0f, 10.0f).noOcclusion()
				.lightLevel(s -> s.hasProperty(CopycatHelper.LIGHT_LEVEL) ? s.getValue(CopycatHelper.LIGHT_LEVEL) : 0));
		// The default state has only octant 0 (the lower x, z and y corner), light level 0, and no
		// water.
		BlockState d = this.defaultBlockState();
		for (int i = 0; i < 8; i++)
			d = d.setValue(CORNERS[i], i == 0);
		this.registerDefaultState(d.setValue(CopycatHelper.LIGHT_LEVEL, 0).setValue(WATERLOGGED, false));
	}

	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
		b.add(C0, C1, C2, C3, C4, C5, C6, C7, CopycatHelper.LIGHT_LEVEL, WATERLOGGED);
	}

	/**
	 * Packs the flags in the same bit order used to build SHAPES; for example C0 and C4 set give m
	 * = 17, a full-height quarter column in the lower x, lower z corner.
	 */
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		int m = 0;
		for (int i = 0; i < 8; i++)
			if (state.getValue(CORNERS[i])) m |= (1 << i);
		return SHAPES[m];
	}

	// Returns the empty octant a new slice would go into, or -1 if there is none
	private static int getTargetOctant(BlockState state, BlockPos pos, Direction dir, Vec3 hit) {
		// Moves the hit point 0.05 back against the face normal so it lands inside the octant that
		// was actually clicked.
		double sx = hit.x - dir.getStepX() * 0.05 - pos.getX();
		double sy = hit.y - dir.getStepY() * 0.05 - pos.getY();
		double sz = hit.z - dir.getStepZ() * 0.05 - pos.getZ();
		if (sx >= 0 && sx < 1 && sy >= 0 && sy < 1 && sz >= 0 && sz < 1) {
			int ox = sx >= 0.5 ? 1 : 0, oy = sy >= 0.5 ? 1 : 0, oz = sz >= 0.5 ? 1 : 0;
			int clicked = (oy << 2) | (oz << 1) | ox;
			// If the clicked octant is filled, the new slice goes one step along the face normal;
			// for example the top face (+y) of octant 0 targets octant 4. A target outside the
			// cell or already filled means there is none.
			if (state.getValue(CORNERS[clicked])) {
				int tx = ox + dir.getStepX(), ty = oy + dir.getStepY(), tz = oz + dir.getStepZ();
				if (tx >= 0 && tx <= 1 && ty >= 0 && ty <= 1 && tz >= 0 && tz <= 1) {
					int target = (ty << 2) | (tz << 1) | tx;
					if (!state.getValue(CORNERS[target])) return target;
				}
				return -1;
			}
		}
		// Otherwise the point is pushed 0.05 outward instead; the 0.5 test sends points past the
		// cell edge into the nearest half, so 1.05 maps to 1 and -0.05 to 0.
		double hx = hit.x + dir.getStepX() * 0.05 - pos.getX();
		double hy = hit.y + dir.getStepY() * 0.05 - pos.getY();
		double hz = hit.z + dir.getStepZ() * 0.05 - pos.getZ();
		int tx = Math.max(0, Math.min(1, hx >= 0.5 ? 1 : 0));
		int ty = Math.max(0, Math.min(1, hy >= 0.5 ? 1 : 0));
		int tz = Math.max(0, Math.min(1, hz >= 0.5 ? 1 : 0));
		int target = (ty << 2) | (tz << 1) | tx;
		if (!state.getValue(CORNERS[target])) return target;
		return -1;
	}

	/**
	 * Checks block entity data first, then custom data, and returns 0 when neither has
	 * corners_mask; a BLOCK_ENTITY_DATA tag without the key still falls through to custom data.
	 */
	public static int getSavedCornersMask(ItemStack stack) {
		if (stack.has(DataComponents.BLOCK_ENTITY_DATA)) {
			TypedEntityData<?> d = stack.get(DataComponents.BLOCK_ENTITY_DATA);
			if (d != null) {
				CompoundTag t = d.getUnsafe();
				if (t != null && t.contains("corners_mask")) return t.getIntOr("corners_mask", 0);
			}
		}
		if (stack.has(DataComponents.CUSTOM_DATA)) {
			CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
			if (cd != null) {
				CompoundTag t = cd.copyTag();
				if (t.contains("corners_mask")) return t.getIntOr("corners_mask", 0);
			}
		}
		return 0;
	}

	public static boolean hasSavedStructure(ItemStack stack) {
		// A zero or negative mask counts as no saved structure.
		return getSavedCornersMask(stack) > 0;
	}

	/**
	 * Returning true makes the held item merge into this block rather than the next cell. That
	 * only happens for this block's own item with no saved structure and with an empty target
	 * octant; spectators and players who may not build never merge.
	 */
	public boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) {
		if (ctx.getPlayer() != null && (ctx.getPlayer().isSpectator() || !ctx.getPlayer().mayBuild())) return false;
		if (ctx.getItemInHand().is(this.asItem())) {
			if (hasSavedStructure(ctx.getItemInHand())) return false;
			return getTargetOctant(state, ctx.getClickedPos(), ctx.getClickedFace(), ctx.getClickLocation()) != -1;
		}
		return false;
	}

	protected boolean canBeReplaced(BlockState state, Fluid fluid) {
		// Fluid flow never replaces this block.
		return false;
	}

	/**
	 * Three cases are tried in order: a saved mask rebuilds the whole shape; a click into an
	 * existing block of this type adds one octant; otherwise a new block gets a single octant.
	 */
	@Override public BlockState getStateForPlacement(BlockPlaceContext ctx) {
		ItemStack stack = ctx.getItemInHand();
		BlockPos pos = ctx.getClickedPos();
		// Only a water source counts, because flowing water has a different fluid type.
		boolean inWater = ctx.getLevel().getFluidState(pos).getType() == Fluids.WATER;
		int savedMask = getSavedCornersMask(stack);
		if (savedMask > 0) {
			BlockState s = this.defaultBlockState();
			for (int i = 0; i < 8; i++)
				s = s.setValue(CORNERS[i], (savedMask & (1 << i)) != 0);
			// A full saved shape is never waterlogged.
			return s.setValue(WATERLOGGED, inWater && !isFull(s));
		}
		BlockState existing = ctx.getLevel().getBlockState(pos);
		if (existing.is(this)) {
			int t = getTargetOctant(existing, pos, ctx.getClickedFace(), ctx.getClickLocation());
			if (t != -1) {
				// A merged block keeps its waterlogging unless the new octant makes it full.
				BlockState ns = existing.setValue(CORNERS[t], true);
				if (isFull(ns)) ns = ns.setValue(WATERLOGGED, false);
				return ns;
			}
		}
		Vec3 hit = ctx.getClickLocation();
		Direction dir = ctx.getClickedFace();
		// Uses the same outward nudge as getTargetOctant; for example a hit on the top face of the
		// block below at x 0.7, z 0.2 gives hx 0.7, hy 0.05, hz 0.2, so octant 1.
		double hx = hit.x + dir.getStepX() * 0.05 - pos.getX();
		double hy = hit.y + dir.getStepY() * 0.05 - pos.getY();
		double hz = hit.z + dir.getStepZ() * 0.05 - pos.getZ();
		int tx = Math.max(0, Math.min(1, hx >= 0.5 ? 1 : 0));
		int ty = Math.max(0, Math.min(1, hy >= 0.5 ? 1 : 0));
		int tz = Math.max(0, Math.min(1, hz >= 0.5 ? 1 : 0));
		int octant = (ty << 2) | (tz << 1) | tx;
		BlockState s = this.defaultBlockState();
		for (int i = 0; i < 8; i++)
			s = s.setValue(CORNERS[i], i == octant);
		return s.setValue(WATERLOGGED, inWater);
	}

	@Override public FluidState getFluidState(BlockState state) {
		// Waterlogged states report a still water source, which is what makes the block look and
		// act as if it holds water.
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override public boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
		// Full blocks refuse water both when the check is made and when it is placed.
		return !isFull(state) && SimpleWaterloggedBlock.super.placeLiquid(level, pos, state, fluidState);
	}

	@Override public boolean canPlaceLiquid(LivingEntity entity, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
		return !isFull(state) && SimpleWaterloggedBlock.super.canPlaceLiquid(entity, level, pos, state, fluid);
	}

	@Override protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction dir,
			BlockPos nPos, BlockState nState, RandomSource r) {
		// The scheduled water tick lets contained water spread to neighbours after any change next
		// to it.
		if (state.getValue(WATERLOGGED)) ticks.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
		return super.updateShape(state, level, ticks, pos, dir, nPos, nState, r);
	}

	@Override public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// The material is applied on the server only, once the block entity exists at pos.
		if (!level.isClientSide()) {
			BlockEntity be = level.getBlockEntity(pos);
			if (be instanceof CopycatBlockEntity copycat) {
				applySavedData(copycat, stack);
			}
		}
	}

	/**
	 * Uses the block entity data tag, or the custom data tag if there is none. A material that
	 * fails to decode, or is air, is ignored and the block entity is left unchanged.
	 */
	private static void applySavedData(CopycatBlockEntity copycat, ItemStack stack) {
		CompoundTag tag = null;
		if (stack.has(DataComponents.BLOCK_ENTITY_DATA)) {
			TypedEntityData<?> ted = stack.get(DataComponents.BLOCK_ENTITY_DATA);
			if (ted != null) tag = ted.getUnsafe();
		}
		if (tag == null && stack.has(DataComponents.CUSTOM_DATA)) {
			CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
			if (cd != null) tag = cd.copyTag();
		}
		if (tag != null && tag.contains("material")) {
			BlockState.CODEC.parse(NbtOps.INSTANCE, tag.get("material")).result().ifPresent(mat -> {
				if (mat != null && !mat.isAir()) copycat.setMaterial(mat);
			});
		}
	}

	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new CopycatBlockEntity(pos, state);
	}

	/**
	 * Returns true when the click hit a filled octant of this block. The ray is cast again from
	 * the eye along the view over the interaction range, using outline shapes, because attack
	 * receives no hit location.
	 */
	public static boolean handleShiftLeftClick(Level level, BlockPos pos, Player player) {
		if (player.isSpectator() || !player.mayBuild()) return false;
		BlockState state = level.getBlockState(pos);
		if (!(state.getBlock() instanceof CopycatCornerSliceBlock block))
			return false;
		Vec3 eye = player.getEyePosition(1.0f);
		Vec3 view = player.getViewVector(1.0f);
		double reach = player.blockInteractionRange();
		Vec3 end = eye.add(view.scale(reach));
		BlockHitResult hit = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
		// A ray that ends on any other block, or misses, is ignored.
		if (hit.getType() != HitResult.Type.BLOCK || !hit.getBlockPos().equals(pos)) return false;
		Direction face = hit.getDirection();
		Vec3 loc = hit.getLocation();
		// A 0.01 nudge against the face puts the point inside the clicked octant.
		double px = loc.x - face.getStepX() * 0.01 - pos.getX();
		double py = loc.y - face.getStepY() * 0.01 - pos.getY();
		double pz = loc.z - face.getStepZ() * 0.01 - pos.getZ();
		if (px < 0 || px > 1 || py < 0 || py > 1 || pz < 0 || pz > 1) return false;
		// floor(p * 2) maps each half to 0 or 1; a point exactly on the far face gives p = 1,
		// floor 2, which the clamp turns into 1.
		int ox = Math.min(1, Math.max(0, (int) Math.floor(px * 2.0)));
		int oy = Math.min(1, Math.max(0, (int) Math.floor(py * 2.0)));
		int oz = Math.min(1, Math.max(0, (int) Math.floor(pz * 2.0)));
		int clickedOct = (oy << 2) | (oz << 1) | ox;
		// Clicking into an empty octant consumes nothing.
		if (!state.getValue(CORNERS[clickedOct])) return false;
		// Sound, drops and block changes happen on the server only; the client still returns true.
		if (!level.isClientSide()) {
			int count = 0;
			for (int i = 0; i < 8; i++)
				if (state.getValue(CORNERS[i])) count++;
			BlockEntity be = level.getBlockEntity(pos);
			CopycatBlockEntity cbe = be instanceof CopycatBlockEntity c ? c : null;
			// The break sound comes from the copied material when there is one; otherwise it uses
			// the block's own sound type.
			SoundType sound = cbe != null && cbe.hasMaterial()
					? cbe.getMaterial().getSoundType(level, pos, player)
					: state.getSoundType(level, pos, player);
			level.playSound(null, pos, sound.getBreakSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
			// Each removed octant drops one slice item, except in creative mode.
			if (!player.isCreative()) {
				Block.popResource(level, pos, new ItemStack(block.asItem()));
			}
			// Removing the last octant removes the whole block. The material block drops outside
			// creative, and the material is cleared before the block is replaced. Water stays
			// behind if the block was waterlogged.
			if (count <= 1) {
				if (cbe != null && cbe.hasMaterial() && !player.isCreative()) {
					Block.popResource(level, pos, new ItemStack(cbe.getMaterial().getBlock()));
				}
				if (cbe != null) cbe.setMaterial(Blocks.AIR.defaultBlockState());
				BlockState filler = state.getValue(WATERLOGGED) ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState();
				level.setBlock(pos, filler, 3);
			} else {
				// With more octants left, only the clicked flag is cleared.
				level.setBlock(pos, state.setValue(CORNERS[clickedOct], false), 3);
			}
		}
		return true;
	}

	/**
	 * Only attacks with shift held remove octants; other attacks fall through to normal mining.
	 */
	@Override public void attack(BlockState state, Level level, BlockPos pos, Player player) {
		if (player.isShiftKeyDown()) handleShiftLeftClick(level, pos, player);
	}

	/**
	 * When the player holds this block's item, PASS lets the placement path (canBeReplaced,
	 * getStateForPlacement) add a slice. Only when no empty target octant exists does the click go
	 * to CopycatHelper. Stacks with a saved structure always pass.
	 */
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hitResult) {
		if (player.isSpectator() || !player.mayBuild()) return InteractionResult.PASS;
		if (stack.is(this.asItem())) {
			if (hasSavedStructure(stack)) return InteractionResult.PASS;
			if (getTargetOctant(state, pos, hitResult.getDirection(), hitResult.getLocation()) == -1) return CopycatHelper.handleUseItemOn(stack, state, level, pos, player, hand, hitResult);
			return InteractionResult.PASS;
		}
		return CopycatHelper.handleUseItemOn(stack, state, level, pos, player, hand, hitResult);
	}

	public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
		return createCloneStack(level, pos, state, includeData);
	}

	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
		return createCloneStack(level, pos, state, includeData);
	}

	/**
	 * Without includeData, or without a CopycatBlockEntity, the result is a plain item. Otherwise
	 * the mask, built in the same bit order as getShape, and the encoded material are stored as
	 * block entity data, so placing the stack rebuilds the same shape and material.
	 */
	private ItemStack createCloneStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
		ItemStack stack = new ItemStack(this.asItem());
		if (includeData) {
			BlockEntity be = level.getBlockEntity(pos);
			if (be instanceof CopycatBlockEntity cbe) {
				CompoundTag tag = new CompoundTag();
				int mask = 0;
				for (int i = 0; i < 8; i++)
					if (state.getValue(CORNERS[i])) mask |= (1 << i);
				tag.putInt("corners_mask", mask);
				if (cbe.hasMaterial()) {
					BlockState.CODEC.encodeStart(NbtOps.INSTANCE, cbe.getMaterial()).result()
							.ifPresent(elem -> tag.put("material", elem));
				}
				TypedEntityData<BlockEntityType<?>> ted = TypedEntityData.of(cbe.getType(), tag);
				stack.set(DataComponents.BLOCK_ENTITY_DATA, ted);
			}
		}
		return stack;
	}

	@Override protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moving) {
		super.affectNeighborsAfterRemoval(state, level, pos, moving);
		// CopycatHelper's removal handling runs after the usual neighbour updates, with the
		// removed state given as both of its state arguments.
		CopycatHelper.handleOnRemove(state, level, pos, state, moving);
	}

	public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
		return CopycatHelper.getSoundType(state, level, pos, entity);
	}

	public float getFriction(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
		return CopycatHelper.getFriction(state, level, pos, entity);
	}

	public boolean hasDynamicLightEmission(BlockState state) {
		// Returning true makes the game ask getLightEmission for each position instead of using
		// only the state's fixed light level.
		return true;
	}

	@Override public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
		return CopycatHelper.getLightEmission(state, level, pos);
	}

	@Override public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
		CopycatHelper.fallOn(level, state, pos, entity, fallDistance);
	}

	@Override public void updateEntityMovementAfterFallOn(BlockGetter level, Entity entity) {
		CopycatHelper.updateEntityMovementAfterFallOn(level, entity);
	}

	@Override public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
		CopycatHelper.stepOn(level, pos, state, entity);
	}
}
