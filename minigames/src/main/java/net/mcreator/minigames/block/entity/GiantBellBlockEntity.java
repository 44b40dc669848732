/*
 * Stores a nine-slot item container for the giant bell block and drives its ringing shake. Each
 * instance joins the static ACTIVE_BELLS set when loaded and leaves it when removed. A ring starts
 * through startRinging or through block event id 1. Both record the struck direction and reset the
 * tick counter. clientTick then counts up while shaking and stops the shake at 50 ticks. Contents
 * go through the loot-table save and load helpers, and the full saved data is what clients receive
 * in update packets.
 */
package net.mcreator.minigames.block.entity;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class GiantBellBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	/**
	 * Nine slots; getContainerSize and the face slot list both follow this list's size, so they
	 * change with it.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.withSize(9, ItemStack.EMPTY);
	/**
	 * Shared by every loaded bell. Backing it with a ConcurrentHashMap lets adds and removals from
	 * different threads proceed without external locking.
	 */
	public static final Set<GiantBellBlockEntity> ACTIVE_BELLS = Collections.newSetFromMap(new ConcurrentHashMap<>());
	/**
	 * Animation state: shaking is on while a ring plays, and ticks counts from 0 up to 50 before
	 * it turns off.
	 */
	public boolean shaking;
	public int ticks;
	/**
	 * Side the bell was struck from, NORTH until a ring sets it.
	 */
	public Direction clickDirection = Direction.NORTH;

	public GiantBellBlockEntity(BlockPos position, BlockState state) {
		super(MinigamesModBlockEntities.GIANT_BELL.get(), position, state);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// Registration pairs with the removal in setRemoved; without that removal an unloaded bell
		// would stay referenced by the static set.
		ACTIVE_BELLS.add(this);
	}

	@Override
	public void setRemoved() {
		super.setRemoved();
		ACTIVE_BELLS.remove(this);
	}

	@Override
	public void loadAdditional(ValueInput valueInput) {
		super.loadAdditional(valueInput);
		// Without a stored loot table the list is rebuilt empty at the current size, so slots
		// absent from the saved data end up empty rather than keeping old stacks.
		if (!this.tryLoadLootTable(valueInput))
			this.stacks = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
		ContainerHelper.loadAllItems(valueInput, this.stacks);
	}

	@Override
	public void saveAdditional(ValueOutput valueOutput) {
		super.saveAdditional(valueOutput);
		// While a loot table is pending only its reference is written; the items are written only
		// otherwise.
		if (!this.trySaveLootTable(valueOutput))
			ContainerHelper.saveAllItems(valueOutput, this.stacks);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
		// Clients receive the full saved data, metadata included, as the sync tag.
		return this.saveWithFullMetadata(lookupProvider);
	}

	@Override
	public int getContainerSize() {
		return stacks.size();
	}

	@Override
	public boolean isEmpty() {
		for (ItemStack itemstack : this.stacks)
			if (!itemstack.isEmpty())
				return false;
		return true;
	}

	@Override
	public Component getDefaultName() {
		return Component.literal("giant_bell");
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory) {
		return ChestMenu.threeRows(id, inventory);
	}

	@Override
	public Component getDisplayName() {
		return Component.literal("Giant Bell");
	}

	@Override
	protected NonNullList<ItemStack> getItems() {
		return this.stacks;
	}

	@Override
	protected void setItems(NonNullList<ItemStack> stacks) {
		this.stacks = stacks;
	}

	@Override
	public boolean canPlaceItem(int index, ItemStack stack) {
		return true;
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		// Every slot is reachable from every side, including a null side; for the nine-slot list
		// this yields 0 through 8.
		return IntStream.range(0, this.getContainerSize()).toArray();
	}

	@Override
	public boolean canPlaceItemThroughFace(int index, ItemStack itemstack, @Nullable Direction direction) {
		// Since canPlaceItem accepts everything, insertion through any face is always allowed, as
		// is extraction below.
		return this.canPlaceItem(index, itemstack);
	}

	@Override
	public boolean canTakeItemThroughFace(int index, ItemStack itemstack, Direction direction) {
		return true;
	}

	/**
	 * Advances only while shaking: a ring started at 0 reaches 50 on its fiftieth call, which
	 * clears the flag and resets the counter.
	 */
	public void clientTick(Level level, BlockPos pos, BlockState state) {
		if (this.shaking) {
			++this.ticks;
			if (this.ticks >= 50) {
				this.shaking = false;
				this.ticks = 0;
			}
		}
	}

	/**
	 * Resetting ticks restarts the 50-tick shake even when one is already running.
	 */
	public void startRinging(Direction direction) {
		this.clickDirection = direction;
		this.ticks = 0;
		this.shaking = true;
	}

	@Override
	public boolean triggerEvent(int id, int type) {
		// Event id 1 mirrors startRinging, with type carrying the direction's 3D data value; every
		// other id goes to the superclass.
		if (id == 1) {
			this.clickDirection = Direction.from3DDataValue(type);
			this.ticks = 0;
			this.shaking = true;
			return true;
		}
		return super.triggerEvent(id, type);
	}
}
