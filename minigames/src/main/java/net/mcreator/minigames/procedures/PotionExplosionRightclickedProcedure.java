/*
 * Handles a right-click ability that sets off an explosion at each nearby monster carrying status
 * effects. Entities within 15 blocks of the given point are visited nearest first and filtered by
 * isMonster and isInSameRoom. Each one that has any potion effect gets its own explosion, credited
 * to the user, with damage taken from the item's explosion_damage attribute. The ability cooldown
 * is applied only if at least one explosion happened.
 */
package net.mcreator.minigames.procedures;

import java.util.Comparator;

import net.mcreator.minigames.entity.CandleheadEntity;
import net.mcreator.minigames.entity.ChurchSharpenerEntity;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.entity.DemonEntity;
import net.mcreator.minigames.entity.GravediggerEntity;
import net.mcreator.minigames.entity.GravediggerMinibossEntity;
import net.mcreator.minigames.entity.LaserStatueEntity;
import net.mcreator.minigames.entity.PreacherEntity;
import net.mcreator.minigames.entity.SculklingEntity;
import net.mcreator.minigames.entity.ShieldAngelEntity;
import net.mcreator.minigames.entity.WorshipperEntity;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PotionExplosionRightclickedProcedure {
    /**
     * Entity-type tag whose members count as monsters even if they are neither Enemy nor Monster.
     */
    private static final TagKey<EntityType<?>> DUNGEON_TAG = TagKey.create(Registries.ENTITY_TYPE, Identifier.parse("minigames:dungeon"));

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
        if (entity == null) return;

        Vec3 _center = new Vec3(x, y, z);
        boolean exploded = false;

        // The box is a cube reaching 15 blocks from the centre on each axis, so corner entities
        // can be farther than 15 blocks away. Sorting by squared distance orders the explosions
        // nearest first.
        for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(15), e -> true).stream()
                .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList()) {

            if (!isMonster(entityiterator)) continue;
            if (!isInSameRoom(world, entity, entityiterator)) continue;

            // Monsters without any active effect are skipped and do not count toward triggering
            // the cooldown.
            if (!ReturnAllPotionEffectsProcedure.execute(entityiterator).isEmpty()) {
                ExplodeProcedure.execute(
                        world,
                        entityiterator.getX(),
                        entityiterator.getY(),
                        entityiterator.getZ(),
                        entity,
                        false,
                        true,
                        GetItemAttributeProcedure.execute(itemstack, "minigames:explosion_damage"),
                        0,
                        3,
                        "normal"
                );
                exploded = true;
            }
        }

        // Using the ability on an area with no affected monsters costs no cooldown.
        if (exploded) {
            ApplyCooldownProcedure.execute(
                    entity,
                    itemstack,
                    GetItemAttributeProcedure.execute(itemstack, "minigames:ability_cooldown")
            );
        }
    }

    /**
     * Players never count; other entities count when they implement Enemy, extend Monster, or are
     * in the dungeon tag.
     */
    public static boolean isMonster(Entity entity) {
        if (entity == null) return false;
        if (entity instanceof Player) return false;

        return (entity instanceof Enemy
                || entity instanceof Monster
                || entity.is(DUNGEON_TAG));
    }
    /**
     * Outside dungeon play every pair counts as the same room. Inside it, the decision order is:
     * both room ids positive means they must match; a zero world room id with a positive target id
     * means different rooms; any other combination falls back to the grid check.
     */
    public static boolean isInSameRoom(LevelAccessor world, Entity player, Entity target) {
        if (player == null || target == null) return false;
        // Dungeon mode is on if the shared map flag is set or the level is the dungeon dimension.
        boolean isDungeon = MinigamesModVariables.MapVariables.get(world).playingDungeons ||
                (world instanceof Level lvl && lvl.dimension().identifier().toString().equals("minigames:dungeon_dimension"));

        if (!isDungeon) {
            return true;
        }
        // The player side comes from the world-wide currentRoomID map variable rather than from
        // the player entity, so every player in the world shares it.
        int playerRoomId = (int) MinigamesModVariables.MapVariables.get(world).currentRoomID;
        int targetRoomId = getEntityRoomId(target);

        if (playerRoomId > 0 && targetRoomId > 0) {
            return playerRoomId == targetRoomId;
        }

        if (playerRoomId == 0 && targetRoomId > 0) {
            return false;
        }

        // Without room IDs, compare position on the 29-block room grid
        int playerGridX = (int) Math.floor(player.getX() / 29.0);
        int playerGridZ = (int) Math.floor(player.getZ() / 29.0);
        int targetGridX = (int) Math.floor(target.getX() / 29.0);
        int targetGridZ = (int) Math.floor(target.getZ() / 29.0);

        // Cells come from floor division by 29; for example x = 28 is in cell 0, x = 30 in cell 1,
        // and x = -1 in cell -1.
        return playerGridX == targetGridX && playerGridZ == targetGridZ;
    }

    /**
     * Returns a dungeon room id for an entity, or 0 when none is found. Known dungeon entity
     * classes are checked first, in order; some read a synced DATA_ID entry and others call
     * getRoomID().
     */
    public static int getEntityRoomId(Entity entity) {
        if (entity == null) return 0;

        if (entity instanceof CandleheadEntity e) return e.getEntityData().get(CandleheadEntity.DATA_ID);
        if (entity instanceof ChurchSharpenerEntity e) return e.getRoomID();
        if (entity instanceof CryptLurkerEntity e) return e.getRoomID();
        if (entity instanceof DemonEntity e) return e.getEntityData().get(DemonEntity.DATA_ID);
        if (entity instanceof GravediggerEntity e) return e.getRoomID();
        if (entity instanceof GravediggerMinibossEntity e) return e.getRoomID();
        if (entity instanceof LaserStatueEntity e) return e.getRoomID();
        if (entity instanceof PreacherEntity e) return e.getRoomID();
        if (entity instanceof SculklingEntity e) return e.getEntityData().get(SculklingEntity.DATA_ID);
        if (entity instanceof ShieldAngelEntity e) return e.getEntityData().get(ShieldAngelEntity.DATA_ID);
        if (entity instanceof WorshipperEntity e) return e.getRoomID();

        // Any other entity falls back to a DataID value in its persistent data.
        int id = entity.getPersistentData().getIntOr("DataID", 0);
        if (id != 0) return id;

        // When the int read yields 0, a second read as a double, truncated toward zero, covers a
        // value stored that way; for example 3.0 becomes 3.
        return (int) entity.getPersistentData().getDoubleOr("DataID", 0);
    }
}
