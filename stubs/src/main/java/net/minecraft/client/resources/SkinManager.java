// Stand-in for the host's SkinManager (Minecraft).
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.world.entity.player.PlayerSkin;

// No skin server: a profile has the skin set for it here, else its default skin.
public class SkinManager {
    public final Map<UUID, PlayerSkin> skins = new HashMap<>();
    public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
        return () -> skins.getOrDefault(profile.id(), DefaultPlayerSkin.get(profile.id()));
    }
}
