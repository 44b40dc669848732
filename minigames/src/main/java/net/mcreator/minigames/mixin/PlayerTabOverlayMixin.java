/*
 * Replaces the name drawn in the player tab overlay with a swapped name. The name is looked up in
 * AccountSwapManager first and AccountSwapClient second, and the color is resolved the same way.
 * The result is built in one of three ways, depending on whether a tab display name exists and
 * already contains the swapped name. Every result passes through minigames$decorate, which
 * italicizes spectators. With no swapped name, vanilla runs.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.AccountSwapManager;
import net.mcreator.minigames.client.AccountSwapClient;
import net.mcreator.minigames.util.ColorUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerTabOverlay.class)
public class PlayerTabOverlayMixin {

    @Inject(method = "getNameForDisplay", at = @At("HEAD"), cancellable = true)
    private void minigames$swappedTabDisplayName(PlayerInfo info, CallbackInfoReturnable<Component> cir) {
        if (info == null || info.getProfile() == null) {
            return;
        }
        // AccountSwapClient is consulted only when AccountSwapManager has nothing, whether null or
        // empty.
        String swapped = AccountSwapManager.getSwappedName(info.getProfile().id());
        if (swapped == null || swapped.isEmpty()) {
            swapped = AccountSwapClient.getSwappedName(info.getProfile().id());
        }
        if (swapped == null || swapped.isEmpty()) {
            return;
        }

        String swappedColor = AccountSwapManager.getSwappedColor(info.getProfile().id());
        if (swappedColor == null || swappedColor.isEmpty()) {
            swappedColor = AccountSwapClient.getSwappedColor(info.getProfile().id());
        }
        int colorRgb = ColorUtils.parseHex(swappedColor);

        // When a client swap exists, PlayerInfoMixin's hook has already put the swapped name into
        // this component.
        Component tabName = info.getTabListDisplayName();
        if (tabName != null && tabName.getString().contains(swapped)) {
            // The existing component is copied and only recolored, which keeps its content and any
            // siblings. No team formatting is added on this path.
            var result = tabName.copy();
            if (colorRgb != -1) {
                result = result.withStyle(style -> style.withColor(colorRgb));
            }
            cir.setReturnValue(minigames$decorate(info, result));
        } else if (tabName != null) {
            // Here a tab name exists but does not contain the swapped name, so only its style is
            // reused on a fresh literal, wrapped with the team's formatting.
            var style = tabName.getStyle();
            if (colorRgb != -1) {
                style = style.withColor(colorRgb);
            }
            MutableComponent swappedComp = Component.literal(swapped).setStyle(style);
            MutableComponent base = PlayerTeam.formatNameForTeam(info.getTeam(), swappedComp);
            cir.setReturnValue(minigames$decorate(info, base));
        } else {
            // With no tab name, a plain literal gets the team formatting and, when parsed, the
            // color.
            MutableComponent swappedComp = Component.literal(swapped);
            if (colorRgb != -1) {
                swappedComp = swappedComp.withStyle(style -> style.withColor(colorRgb));
            }
            MutableComponent base = PlayerTeam.formatNameForTeam(info.getTeam(), swappedComp);
            cir.setReturnValue(minigames$decorate(info, base));
        }
    }

    private static Component minigames$decorate(PlayerInfo info, MutableComponent name) {
        // Spectators are italicized. Other game modes return the name unchanged.
        if (info.getGameMode() == GameType.SPECTATOR) {
            return name.withStyle(ChatFormatting.ITALIC);
        }
        return name;
    }
}
