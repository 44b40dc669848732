// Stand-in for the host's AvatarRenderState (Minecraft).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends LivingEntityRenderState {
    public PlayerSkin skin;
    public int id;
    public String name;
}
