/*
 * Adds a synced integer DATA_ID to Monster, starting at 0. getRoomID fills it in lazily from
 * persistent data.
 */
package net.mcreator.minigames.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Dungeon mob bound to a room: DATA_ID is the id of its room (0 = none)
public class GravediggerEntity extends Monster {
	public static final EntityDataAccessor<Integer> DATA_ID = SynchedEntityData.defineId(GravediggerEntity.class, EntityDataSerializers.INT);

	public GravediggerEntity(EntityType<GravediggerEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_ID, 0);
	}

	/**
	 * If the synced id is 0, the id is read from persistent "DataID" as an int, falling back to
	 * its double form truncated, so 5.0 gives 5. A nonzero result is cached in DATA_ID so later
	 * calls skip the lookup.
	 */
	public int getRoomID() {
		int id = this.entityData.get(DATA_ID);
		if (id == 0) {
			id = this.getPersistentData().getIntOr("DataID", (int) this.getPersistentData().getDoubleOr("DataID", 0.0));
			if (id != 0) {
				this.entityData.set(DATA_ID, id);
			}
		}
		return id;
	}
}
