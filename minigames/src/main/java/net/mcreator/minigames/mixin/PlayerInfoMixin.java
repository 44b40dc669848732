/*
 * Client-side overrides on tab list entries for swapped accounts. A swapped skin from
 * AccountSwapClient replaces the vanilla lookup entirely. A swapped name replaces the tab display
 * name, keeping the original's style and recoloring it when a valid color is stored.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.client.AccountSwapClient;
import net.mcreator.minigames.util.ColorUtils;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public class PlayerInfoMixin {

    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
    private void minigames$swappedPlayerInfoSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        PlayerInfo info = (PlayerInfo) (Object) this;
        PlayerSkin skin = AccountSwapClient.getSkin(info.getProfile().id());
        // A null skin lets vanilla getSkin run as usual.
        if (skin != null) {
            cir.setReturnValue(skin);
        }
    }

    @Inject(method = "getTabListDisplayName", at = @At("RETURN"), cancellable = true)
    private void minigames$swappedTabListDisplayName(CallbackInfoReturnable<Component> cir) {
        PlayerInfo info = (PlayerInfo) (Object) this;
        String swapped = AccountSwapClient.getSwappedName(info.getProfile().id());
        if (swapped != null && !swapped.isEmpty()) {
            Component original = cir.getReturnValue();
            String swappedColor = AccountSwapClient.getSwappedColor(info.getProfile().id());
            // -1 is treated as "no usable color", which leaves the style's existing color in
            // place.
            int colorRgb = ColorUtils.parseHex(swappedColor);
            // Vanilla returns null when the entry has no custom tab name, so an empty style is
            // used instead.
            Style style = original != null ? original.getStyle() : Style.EMPTY;
            if (colorRgb != -1) {
                style = style.withColor(colorRgb);
            }
            cir.setReturnValue(Component.literal(swapped).setStyle(style));
        }
    }
}
