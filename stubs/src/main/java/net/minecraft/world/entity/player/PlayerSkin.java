// Stand-in for the host's PlayerSkin (Minecraft).
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;

public record PlayerSkin(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, PlayerModelType model, boolean secure) {
    public static PlayerSkin insecure(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, PlayerModelType model) {
        return new PlayerSkin(body, cape, elytra, model, false);
    }
    /** Texture paths given directly (the host's default skins). */
    public static PlayerSkin insecure(Identifier body, Identifier cape, Identifier elytra, PlayerModelType model) {
        return insecure(tex(body), tex(cape), tex(elytra), model);
    }
    private static ClientAsset.Texture tex(Identifier path) { return path == null ? null : new ClientAsset.ResourceTexture(path, path); }
}
