/*
 * Adds one synced integer, DATA_ID, to plain Monster behaviour. Its value starts at 0 and is sent
 * from the server to clients tracking the entity.
 */
package net.mcreator.minigames.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Dungeon mob bound to a room: DATA_ID is the id of its room (0 = none)
public class SculklingEntity extends Monster {
	public static final EntityDataAccessor<Integer> DATA_ID = SynchedEntityData.defineId(SculklingEntity.class, EntityDataSerializers.INT);

	public SculklingEntity(EntityType<SculklingEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// Every accessor needs a default registered here before it can be read or set.
		builder.define(DATA_ID, 0);
	}
}
