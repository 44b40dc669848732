// Stand-in for the host's DefaultPlayerSkin (Minecraft).
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.resources.Identifier;

public class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    public static PlayerSkin get(UUID id) {
        int i = Math.floorMod(id.hashCode(), NAMES.length * 2);
        boolean slim = i < NAMES.length;
        String name = NAMES[i % NAMES.length];
        return PlayerSkin.insecure(Identifier.withDefaultNamespace("textures/entity/player/" + (slim ? "slim/" : "wide/") + name + ".png"), null, null,
                slim ? PlayerModelType.SLIM : PlayerModelType.WIDE);
    }
}
