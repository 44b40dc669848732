/*
 * Draws the loaded arrow count over the quickdraw crossbow's item icon. The static handler
 * registers one decorator instance for that item when the client decoration event fires. On each
 * draw, render reads the loaded and maximum counts from the stack and picks the text color from
 * them.
 */
package net.mcreator.minigames.client.renderer.item;

import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.item.QuickdrawCrossbowItem;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

@EventBusSubscriber(Dist.CLIENT)
public class QuickdrawCrossbowDecorator implements IItemDecorator {

    private static final int COLOR_GOLD  = 0xFFFFAA00;
    private static final int COLOR_WHITE = 0xFFFFFFFF;

    @SubscribeEvent
    public static void register(RegisterItemDecorationsEvent event) {
        event.register(
                MinigamesModItems.QUICKDRAW_CROSSBOW.get(),
                new QuickdrawCrossbowDecorator());
    }

    /**
     * Renders a count in the bottom-right corner of the item slot:
     * gold when all slots are full, white when partially loaded.
     */
    @Override
    public boolean render(GuiGraphicsExtractor guiGraphics,
                          Font font,
                          ItemStack stack,
                          int xOffset,
                          int yOffset) {
        int loaded = QuickdrawCrossbowItem.getLoadedArrows(stack);
        // With zero or a negative count, nothing is drawn and the icon stays plain.
        if (loaded <= 0) return false;

        int max  = QuickdrawCrossbowItem.getMaxArrows(stack);
        String text  = String.valueOf(loaded);
        // Three of three arrows gives gold, and two of three gives white. Any positive count also
        // gives gold when the maximum is zero or less.
        int    color = (loaded >= max) ? COLOR_GOLD : COLOR_WHITE;

        // The text is right-aligned to 17 px from the slot's left edge, so a 6-px-wide number
        // starts at xOffset + 11. It sits 9 px down and has a drop shadow.
        guiGraphics.text(font, text, xOffset + 17 - font.width(text), yOffset + 9, color, true);
        return false;
    }
}
