// Stand-in for the host's PlayerTabOverlay (Minecraft).
package net.minecraft.client.gui.components;

import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;

public class PlayerTabOverlay {
    public Component getNameForDisplay(PlayerInfo info) {
        if (info.getTabListDisplayName() != null) return decorateName(info, info.getTabListDisplayName().copy());
        return decorateName(info, PlayerTeam.formatNameForTeam(info.getTeam(), Component.literal(info.getProfile().name())));
    }

    private Component decorateName(PlayerInfo info, MutableComponent name) {
        return info.getGameMode() == GameType.SPECTATOR ? name.withStyle(ChatFormatting.ITALIC) : name;
    }
}
