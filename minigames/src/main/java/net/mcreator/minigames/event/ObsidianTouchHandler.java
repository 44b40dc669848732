/*
 * Damages and knocks back living entities that touch an entity carrying the Obsidianification
 * effect, when either of the two is moving fast enough. On each server tick, onEntityTickPost
 * searches from an unaffected entity for affected ones overlapping it, while checkTouching
 * searches outward from an affected entity. Both paths end in handleTouch, which applies a
 * per-target cooldown and a speed threshold, then deals damage credited to the obsidian entity,
 * sets a rebound and plays sounds. The cooldown state is one shared map from runtime entity id to
 * the game tick of that entity's last hit.
 */
package net.mcreator.minigames.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class ObsidianTouchHandler {
    /**
     * Entries are never removed one by one. The whole map is cleared once it holds more than 100
     * entries, which also resets the cooldowns of every other entity.
     */
    private static final Map<Integer, Long> LAST_DAMAGE_TICK = new ConcurrentHashMap<>();

    /**
     * Applies touch damage to every living entity touching the given obsidian entity.
     */
    public static void checkTouching(ServerLevel level, LivingEntity obsidianEntity) {
        if (obsidianEntity == null || !obsidianEntity.isAlive()) return;
        
        // Grows the box by 0.12 on each side, twice the 0.06 used by the per-tick search.
        AABB hitBox = obsidianEntity.getBoundingBox().inflate(0.12);
        List<LivingEntity> touching = level.getEntitiesOfClass(LivingEntity.class, hitBox, candidate ->
                candidate != obsidianEntity &&
                candidate.isAlive() &&
                !candidate.hasEffect(MinigamesModMobEffects.OBSIDIANIFICATION));

        for (LivingEntity other : touching) {
            handleTouch(obsidianEntity, other, level);
        }
    }

    public static void handleTouch(LivingEntity obsidianEntity, LivingEntity touchedEntity, ServerLevel serverLevel) {
        if (obsidianEntity == null || touchedEntity == null || !touchedEntity.isAlive()) return;
        
        // Obsidian Immunity Check
        // If the touched entity ALSO has the Obsidianification effect, it's immune and shouldn't be damaged.
        if (touchedEntity.hasEffect(MinigamesModMobEffects.OBSIDIANIFICATION)) return;

        // Tick-based cooldown per touched entity
        long gameTime = serverLevel.getGameTime();
        // The cooldown is keyed by the touched entity only, so two obsidian entities share one
        // cooldown per target. A hit at tick 200 blocks further hits until tick 205.
        Long lastTick = LAST_DAMAGE_TICK.get(touchedEntity.getId());
        if (lastTick != null && gameTime - lastTick < 5)
            return; // 5 ticks = 0.25s

        // Speed is the larger of position delta and velocity, taken over both entities
        double dx = touchedEntity.getX() - touchedEntity.xo;
        double dy = touchedEntity.getY() - touchedEntity.yo;
        double dz = touchedEntity.getZ() - touchedEntity.zo;
        double moveDist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double motionSpeed = touchedEntity.getDeltaMovement().length();
        double targetSpeed = Math.max(moveDist, motionSpeed);

        double obsDx = obsidianEntity.getX() - obsidianEntity.xo;
        double obsDy = obsidianEntity.getY() - obsidianEntity.yo;
        double obsDz = obsidianEntity.getZ() - obsidianEntity.zo;
        double obsDist = Math.sqrt(obsDx * obsDx + obsDy * obsDy + obsDz * obsDz);
        double obsMotion = obsidianEntity.getDeltaMovement().length();
        double obsSpeed = Math.max(obsDist, obsMotion);

        double speed = Math.max(targetSpeed, obsSpeed);

        // Minimum speed requirement
        if (speed < 0.08)
            return;

        // The cooldown is only recorded once the speed check passes, so slow contacts never start
        // one.
        LAST_DAMAGE_TICK.put(touchedEntity.getId(), gameTime);
        if (LAST_DAMAGE_TICK.size() > 100) LAST_DAMAGE_TICK.clear(); // Safety clear

        // Deal damage scaling with speed
        float damage = (float) Math.max(1.0, speed * 10.0);

        // Use Obsidian Entity as the attacker for KillCredit
        DamageSource damageSource = new DamageSource(
                serverLevel.holderOrThrow(DamageTypes.FLY_INTO_WALL),
                obsidianEntity); // Specific Attacker credit

        touchedEntity.hurtServer(serverLevel, damageSource, damage);

        // Apply Rebound
        Vec3 motion = touchedEntity.getDeltaMovement();

        // Reverse course so they bounce away
        double reboundX = -motion.x * 0.4;
        double reboundZ = -motion.z * 0.4;
        double reboundY = Math.max(0.15, -motion.y * 0.4);

        // When both horizontal rebound parts are under 0.05, the target is instead pushed along
        // the horizontal part of the unit vector from the obsidian entity's position, scaled by
        // 0.2.
        if (Math.abs(reboundX) < 0.05 && Math.abs(reboundZ) < 0.05) {
            // With little horizontal motion, push them away from obsidian center
            Vec3 diff = touchedEntity.position().subtract(obsidianEntity.position()).normalize();
            reboundX = diff.x * 0.2;
            reboundZ = diff.z * 0.2;
        }

        touchedEntity.setDeltaMovement(new Vec3(reboundX, reboundY, reboundZ));
        // hurtMarked and the motion packet send the new velocity to clients, and to a player's own
        // client right away.
        touchedEntity.hurtMarked = true;
        if (touchedEntity instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(
                    new ClientboundSetEntityMotionPacket(serverPlayer));
        }

        serverLevel.playSound(null, touchedEntity.getX(), touchedEntity.getY(), touchedEntity.getZ(),
                SoundEvents.STONE_HIT, SoundSource.PLAYERS, 1.0F, 0.8F);

        // Contacts faster than 0.6 blocks per tick also play an anvil sound over the stone hit.
        if (speed > 0.6) {
            serverLevel.playSound(null, touchedEntity.getX(), touchedEntity.getY(), touchedEntity.getZ(),
                    SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.5F, 1.3F);
        }
    }

    @SubscribeEvent
    public static void onEntityTickPost(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity living) || !living.isAlive()) return;
        if (living.level().isClientSide()) return;

        if (!(living.level() instanceof ServerLevel serverLevel))
            return;

        // If this specific entity has the effect, do nothing (Immune)
        if (living.hasEffect(MinigamesModMobEffects.OBSIDIANIFICATION))
            return;

        // Uses a tighter 0.06 margin than checkTouching's 0.12.
        AABB box = living.getBoundingBox().inflate(0.06);

        List<LivingEntity> obsidianEntities = serverLevel.getEntitiesOfClass(LivingEntity.class, box, other ->
                other != living &&
                other.isAlive() &&
                other.hasEffect(MinigamesModMobEffects.OBSIDIANIFICATION));

        for (LivingEntity obs : obsidianEntities) {
            handleTouch(obs, living, serverLevel);
        }
    }
}
