/*
 * Runs server-side on each player tick and turns the start of a dash cooldown into a damaging dash
 * when that player has the Jarona relic. Each tick first advances any active dash and then looks
 * for a new one, so a dash started on a tick begins checking collisions on the next tick. The dash
 * lives in the player's persistent data as a countdown under jaronaDashTicks, whose presence means
 * a dash is active. The previous tick's cooldown is kept beside it to detect the cooldown rising
 * from zero. Hitting a hostile or dungeon-tagged non-player entity stops the player, ends the dash
 * and deals attack damage plus one.
 */
package net.mcreator.minigames.event;

import java.util.List;

import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.CheckRelicProcedure;
import net.mcreator.minigames.procedures.GetItemAttributeProcedure;
import net.mcreator.minigames.procedures.PlayerTrailProcedure;
import net.mcreator.minigames.procedures.ReturnRelicItemstackProcedure;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class JaronaDashHandler {

    /**
     * Entity types in this tag count as dash targets even when they do not implement Enemy.
     */
    private static final TagKey<EntityType<?>> DUNGEON_TAG = TagKey.create(Registries.ENTITY_TYPE,
            Identifier.parse("minigames:dungeon"));

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player == null)
            return;
        Level world = player.level();

        // Dash state is only tracked on the server, so client ticks do nothing.
        if (world.isClientSide())
            return;

        handleCollision(player, world);
        detectDash(player, world);
    }

    /**
     * Computes the dash length in ticks as max(6, extraImpulse * 5 * dashLength). With dashLength
     * 0.5 and no thrusters this gives 2.5, which is raised to 6.
     */
    public static void triggerJaronaDash(Level world, Player player, double extraImpulse) {
        if (player == null || world == null)
            return;
        // Base scaling
        double dashLength = player.getData(MinigamesModVariables.PLAYER_VARIABLES).dashLength;

        // Thruster scaling: 1.0 (neutral) + potency
        double dashTicks = Math.max(6, extraImpulse * 5 * dashLength);

        // Start the rainbow trail for the dash
        PlayerTrailProcedure.execute(world, player, true, 8.0, 0.7, dashTicks, "rainbow");
        // The trail gets the unrounded tick count, while the countdown stores it rounded:
        // dashLength 2 with impulse 1.25 gives 12.5, stored as 13. Writing this key marks the dash
        // active for handleCollision and blocks detectDash from starting another one.
        player.getPersistentData().putInt("jaronaDashTicks", (int) Math.round(dashTicks));
    }

    private static void detectDash(Player player, Level world) {
        // The cast truncates a fractional cooldown, so a cooldown of 0.5 still reads as 0.
        int currentCooldown = (int) player.getData(MinigamesModVariables.PLAYER_VARIABLES).dashCooldown;
        int lastCooldown = player.getPersistentData().getIntOr("jaronaLastDashCooldown", 0);

        // The current value is stored every tick before the check, so the next tick compares
        // against it. A cooldown that stays positive across ticks never triggers again.
        player.getPersistentData().putInt("jaronaLastDashCooldown", currentCooldown);

        // DETECTION LOGIC:
        // Trigger if cooldown just moved from 0 to a positive value.
        // We also ensure we aren't already in a dash (jaronaDashTicks).
        if (lastCooldown <= 0 && currentCooldown > 0) {
            if (!player.getPersistentData().contains("jaronaDashTicks")) {
                if (CheckRelicProcedure.execute(player, new ItemStack(MinigamesModItems.JARONA.get()))) {
                    // Starts at 1.0, and each player in the same level who carries thrusters adds
                    // potency / 100. One carrier with potency 30 gives 1.3, and so does any
                    // carrier besides the dasher.
                    double extraImpulse = 1.0;
                    for (Entity p : world.players()) {
                        if (CheckRelicProcedure.execute(p,
                                new ItemStack(MinigamesModItems.THRUSTERS_ROGUELIKE.get()))) {
                            extraImpulse += GetItemAttributeProcedure.execute(
                                    ReturnRelicItemstackProcedure.execute(p,
                                            new ItemStack(MinigamesModItems.THRUSTERS_ROGUELIKE.get())),
                                    "minigames:effect_potency") / 100.0;
                        }
                    }
                    triggerJaronaDash(world, player, extraImpulse);
                }
            }
        }
    }

    private static void handleCollision(Player player, Level world) {
        if (!player.getPersistentData().contains("jaronaDashTicks"))
            return;

        int remainingDashTicks = player.getPersistentData().getIntOr("jaronaDashTicks", 0);
        // A countdown of 0 or less removes the key without a collision check. A dash stored as 13
        // therefore checks collisions on 13 ticks (13 down to 1) and ends on the 14th.
        if (remainingDashTicks <= 0) {
            player.getPersistentData().remove("jaronaDashTicks");
            return;
        }

        player.getPersistentData().putInt("jaronaDashTicks", remainingDashTicks - 1);

        if (world.isClientSide())
            return;

        // Find enemies within the dash hitbox
        AABB hitBox = player.getBoundingBox().inflate(0.6, 0.3, 0.6);
        List<LivingEntity> enemies = world.getEntitiesOfClass(LivingEntity.class, hitBox,
                target -> target != player && target.isAlive()
                        && !(target instanceof Player)
                        && (target instanceof Enemy || target.is(DUNGEON_TAG)));

        if (!enemies.isEmpty()) {
            // Only the first entity in the list is hit, even when several overlap the box.
            LivingEntity hitMonster = enemies.get(0);
            // Zeroing the motion, flagging hurtMarked and sending the motion packet stops the
            // player on their own client right away rather than after the client's movement
            // prediction.
            player.setDeltaMovement(Vec3.ZERO);
            player.hurtMarked = true;

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
            }

            // The dash ends at the first hit, so one dash damages at most one target.
            player.getPersistentData().remove("jaronaDashTicks");

            // Deal damage to target
            double attackDamage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // An attack damage value of 1 yields 2 damage.
            float totalDamage = (float) (attackDamage + 1.0);

            if (world instanceof ServerLevel serverLevel) {
                hitMonster.hurtServer(serverLevel, serverLevel.damageSources().playerAttack(player), totalDamage);

                // Particles
                serverLevel.sendParticles(ParticleTypes.CRIT, hitMonster.getX(),
                        hitMonster.getY(0.5), hitMonster.getZ(), 15, 0.2, 0.2, 0.2, 0.1);
            }

            // The sound is looked up by its registry id.
            world.playSound(null, hitMonster.getX(), hitMonster.getY(), hitMonster.getZ(),
                    BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.player.attack.crit")),
                    SoundSource.PLAYERS, 1, 1);
        }
    }
}
