/*
 * Puts the player into a boxing mode while the main hand is empty and the boxing relic is found
 * through CheckRelicProcedure.getRelicStack. After each player tick, onPlayerTick calls isBoxing.
 * It then either adds four transient attribute modifiers (damage, attack speed, entity reach and
 * block reach) or removes them. The fixed identifiers are the state shared by those two branches.
 * triggerPunch alternates right and left punches through a flag in the player's persistent data,
 * writes animation keys there and sends a BoxingPunchMessage to the server through the client
 * packet distributor.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.network.BoxingPunchMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class BoxingMasteryHandler {

    /**
     * Each modifier uses a fixed id so later ticks can check hasModifier and remove exactly this
     * modifier. Changing an id would leave earlier modifiers in place.
     */
    private static final Identifier BOXING_DAMAGE_ID = Identifier.fromNamespaceAndPath("minigames", "boxing_mastery_damage");
    private static final Identifier BOXING_SPEED_ID = Identifier.fromNamespaceAndPath("minigames", "boxing_mastery_speed");
    private static final Identifier BOXING_RANGE_ID = Identifier.fromNamespaceAndPath("minigames", "boxing_mastery_entity_range");
    private static final Identifier BOXING_BLOCK_RANGE_ID = Identifier.fromNamespaceAndPath("minigames", "boxing_mastery_block_range");

    /**
     * Boxing requires both an empty main hand and a non-empty relic stack. The hand check runs
     * first, so the relic lookup is skipped while holding anything.
     */
    public static boolean isBoxing(Player player) {
        if (player != null && player.getMainHandItem().isEmpty()) {
            ItemStack relic = CheckRelicProcedure.getRelicStack(player, new ItemStack(MinigamesModItems.BOXING_MASTERY.get()));
            return !relic.isEmpty();
        }
        return false;
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player == null)
            return;

        boolean boxing = isBoxing(player);

        // getAttribute can return null for an attribute the entity lacks, which is why every use
        // below is null-checked.
        AttributeInstance damageAttr = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance speedAttr = player.getAttribute(Attributes.ATTACK_SPEED);
        AttributeInstance rangeAttr = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        AttributeInstance blockRangeAttr = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);

        if (boxing) {
            // The relic is looked up again here to read its attribute values.
            ItemStack relic = CheckRelicProcedure.getRelicStack(player, new ItemStack(MinigamesModItems.BOXING_MASTERY.get()));

            double damage = GetItemAttributeProcedure.execute(relic, "minecraft:attack_damage");
            // A zero or negative damage attribute falls back to 2.0, so a relic without that
            // attribute still adds 2 attack damage.
            if (damage <= 0)
                damage = 2.0;

            double speed = GetItemAttributeProcedure.execute(relic, "minecraft:attack_speed");
            // Only exactly 0 falls back to -1.0; a negative value such as -0.5 is kept and added
            // as is.
            if (speed == 0)
                speed = -1.0;

            // Added with ADD_VALUE, so a 3.0 entity reach becomes 2.4 and a 4.5 block reach
            // becomes 3.9.
            double rangePenalty = -0.6; // Reduce range by 0.6 blocks

            // Apply modifiers if not already applied
            if (damageAttr != null && !damageAttr.hasModifier(BOXING_DAMAGE_ID)) {
                // The modifier is added only when absent, so the values read when boxing starts
                // stay fixed until boxing ends. Transient modifiers are not saved with the player.
                damageAttr.addTransientModifier(new AttributeModifier(BOXING_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE));
            }

            if (speedAttr != null && !speedAttr.hasModifier(BOXING_SPEED_ID)) {
                speedAttr.addTransientModifier(new AttributeModifier(BOXING_SPEED_ID, speed, AttributeModifier.Operation.ADD_VALUE));
            }

            if (rangeAttr != null && !rangeAttr.hasModifier(BOXING_RANGE_ID)) {
                rangeAttr.addTransientModifier(new AttributeModifier(BOXING_RANGE_ID, rangePenalty, AttributeModifier.Operation.ADD_VALUE));
            }

            if (blockRangeAttr != null && !blockRangeAttr.hasModifier(BOXING_BLOCK_RANGE_ID)) {
                blockRangeAttr.addTransientModifier(new AttributeModifier(BOXING_BLOCK_RANGE_ID, rangePenalty, AttributeModifier.Operation.ADD_VALUE));
            }
        } else {
            // Remove modifiers if not boxing
            if (damageAttr != null && damageAttr.hasModifier(BOXING_DAMAGE_ID)) {
                // Each of the four modifiers is removed independently, so it doesn't matter which
                // of them had been added.
                damageAttr.removeModifier(BOXING_DAMAGE_ID);
            }

            if (speedAttr != null && speedAttr.hasModifier(BOXING_SPEED_ID)) {
                speedAttr.removeModifier(BOXING_SPEED_ID);
            }

            if (rangeAttr != null && rangeAttr.hasModifier(BOXING_RANGE_ID)) {
                rangeAttr.removeModifier(BOXING_RANGE_ID);
            }

            if (blockRangeAttr != null && blockRangeAttr.hasModifier(BOXING_BLOCK_RANGE_ID)) {
                blockRangeAttr.removeModifier(BOXING_BLOCK_RANGE_ID);
            }
        }
    }

    /**
     * Does nothing unless isBoxing holds, so punches need both an empty hand and the relic.
     */
    public static void triggerPunch(Player player) {
        if (player == null || !isBoxing(player))
            return;

        CompoundTag data = player.getPersistentData();
        // Toggles the stored flag, which defaults to false. The first call gives true (right
        // punch), the next gives false (left), and so on.
        boolean isRight = !data.getBooleanOr("BoxingPunchHand", false);

        data.putBoolean("BoxingPunchHand", isRight);

        String anim = isRight ? "minigames:right_punch" : "minigames:left_punch";
        // Setting the override and first-person flags with the animation name lets the right or
        // left punch replace whatever animation is already playing.
        data.putString("PlayerCurrentAnimation", anim);
        data.putBoolean("OverrideCurrentAnimation", true);
        data.putBoolean("FirstPersonAnimation", true);

        // Only the chosen hand is sent; the server-side handling belongs to BoxingPunchMessage.
        ClientPacketDistributor.sendToServer(new BoxingPunchMessage(isRight));
    }
}
