/*
 * During dungeon play, replaces the vanilla crosshair while a qualifying melee weapon or boxing is
 * recovering from an attack, drawing a tinted crosshair and its own attack-progress bar. The layer
 * event is cancelled only after every check passes; in all other cases the vanilla crosshair draws
 * as usual. isSword decides which held items qualify, and isCooldown decides whether recovery is
 * under way. The bar shows the lower of the attack-strength scale and what remains of the item
 * cooldown.
 */
package net.mcreator.minigames.client;

import net.mcreator.minigames.DungeonItemAccess;
import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.item.TheFinisherItem;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.BoxingMasteryHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(Dist.CLIENT)
public class CrosshairCooldownHandler {

    private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_BACKGROUND_SPRITE =
            Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_background");
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_PROGRESS_SPRITE =
            Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_progress");
    /**
     * These mod item tags widen the weapon check beyond vanilla swords.
     */
    private static final TagKey<Item> WEAPONTYPE_SWORD = TagKey.create(Registries.ITEM, Identifier.parse("minigames:weapontype_sword"));
    private static final TagKey<Item> DUNGEON_TYPE_WEAPON = TagKey.create(Registries.ITEM, Identifier.parse("minigames:dungeon_type_weapon"));

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        if (!event.getName().equals(VanillaGuiLayers.CROSSHAIR)) return;

        Minecraft mc = Minecraft.getInstance();
        // There is no crosshair to replace when the GUI is hidden or the camera is not first
        // person.
        if (mc.options.hideGui || !mc.options.getCameraType().isFirstPerson()) return;

        Player player = mc.player;
        if (player == null || player.isSpectator() || player.level() == null) return;

        // Outside dungeon play, the vanilla crosshair is left alone.
        if (!MinigamesModVariables.MapVariables.get(player.level()).playingDungeons) return;

        // The 3D debug crosshair takes precedence, so this handler steps aside when it is on.
        if (mc.debugEntries.isCurrentlyEnabled(DebugScreenEntries.THREE_DIMENSIONAL_CROSSHAIR)) return;

        ItemStack stack = player.getMainHandItem();
        boolean isBoxing = BoxingMasteryHandler.isBoxing(player);

        if (!isSword(stack) && !isBoxing) return;
        if (!isCooldown(player, stack, isBoxing)) return;

        // Cancelling stops the vanilla crosshair layer so only this version is drawn.
        event.setCanceled(true);

        GuiGraphicsExtractor guiGraphics = event.getGuiGraphics();
        guiGraphics.nextStratum();

        // Centers the 15×15 sprite on the screen.
        int x = (guiGraphics.guiWidth() - 15) / 2;
        int y = (guiGraphics.guiHeight() - 15) / 2;

        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_SPRITE, x, y, 15, 15, -57312);

        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        // The attack-strength scale runs from 0 right after a swing to 1 when fully recovered.
        float progress = player.getAttackStrengthScale(0.0F);

        if (player.getCooldowns().isOnCooldown(stack)) {
            float cdPercent = player.getCooldowns().getCooldownPercent(stack, partialTick);
            // An item cooldown can hold the bar lower; for example, strength 0.9 with a cooldown
            // percent of 0.4 shows 0.6.
            progress = Math.min(progress, 1.0F - cdPercent);
        }

        progress = Math.max(0.0F, Math.min(progress, 1.0F));
        // At full recovery no bar is drawn, only the tinted crosshair.
        if (progress < 1.0F) {
            // Places the 16×4 bar 9 pixels below the screen center.
            int indicatorY = guiGraphics.guiHeight() / 2 - 7 + 16;
            int indicatorX = guiGraphics.guiWidth() / 2 - 8;
            guiGraphics.blitSprite(RenderPipelines.CROSSHAIR, CROSSHAIR_ATTACK_INDICATOR_BACKGROUND_SPRITE, indicatorX, indicatorY, 16, 4);
            // The filled width scales to 17 and is capped at the 16-pixel sprite; for example,
            // progress 0.5 fills 8 pixels.
            int progressWidth = (int) (progress * 17.0F);
            if (progressWidth > 0) {
                guiGraphics.blitSprite(RenderPipelines.CROSSHAIR, CROSSHAIR_ATTACK_INDICATOR_PROGRESS_SPRITE, 16, 4, 0, 0, indicatorX, indicatorY, Math.min(progressWidth, 16), 4);
            }
        }
    }

    // Broad weapon detection: sword tags, dungeon weapons, the finisher, or any attack cooldown modifier
    private static boolean isSword(ItemStack stack) {
        // The checks go from cheapest to costliest, and the first match wins.
        if (stack.isEmpty()) return false;
        if (stack.is(ItemTags.SWORDS)) return true;
        if (stack.is(WEAPONTYPE_SWORD)) return true;
        if (stack.is(DUNGEON_TYPE_WEAPON)) return true;
        if (DungeonItemAccess.isDungeonWeapon(stack)) return true;
        if (stack.getItem() instanceof TheFinisherItem) return true;
        // Fallback: any positive summed attack-cooldown modifier counts as a weapon.
        return getAttackCooldownAttribute(stack) > 0;
    }

    private static boolean isCooldown(Player player, ItemStack stack, boolean isBoxing) {
        // While boxing, only attack strength matters and item cooldowns are ignored.
        if (isBoxing) return player.getAttackStrengthScale(0.0F) < 1.0F;
        if (player.getCooldowns().isOnCooldown(stack)) return true;
        return player.getAttackStrengthScale(0.0F) < 1.0F;
    }

    // Sums the main-hand attack_cooldown attribute modifiers of the item
    private static double getAttackCooldownAttribute(ItemStack stack) {
        ItemAttributeModifiers modifiers = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        double total = 0.0;

        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            // Only modifiers tied to the main-hand slot group count; other groups, such as
            // any-slot, are skipped.
            if (entry.slot() != EquipmentSlotGroup.MAINHAND) continue;
            if (!entry.attribute().is(MinigamesModAttributes.ATTACK_COOLDOWN)) continue;

            // Amounts are added as plain numbers whatever their operation type.
            total += entry.modifier().amount();
        }

        return total;
    }
}
