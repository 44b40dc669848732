// Stand-in for the host's PlayerTabOverlay (Minecraft).
package net.minecraft.client.gui.components;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;
import java.util.ArrayList;
import java.util.List;

public class PlayerTabOverlay {
    public Component getNameForDisplay(PlayerInfo info) {
        if (info.getTabListDisplayName() != null) return decorateName(info, info.getTabListDisplayName().copy());
        return decorateName(info, PlayerTeam.formatNameForTeam(info.getTeam(), Component.literal(info.getProfile().name())));
    }

    private Component decorateName(PlayerInfo info, MutableComponent name) {
        return info.getGameMode() == GameType.SPECTATOR ? name.withStyle(ChatFormatting.ITALIC) : name;
    }

    // The names the tab list shows, in order.
    public List<Component> names() {
        List<Component> out = new ArrayList<>();
        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() != null) for (PlayerInfo i : mc.getConnection().getOnlinePlayers()) out.add(getNameForDisplay(i));
        return out;
    }
}
