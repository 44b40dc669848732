// Stand-in for the host's ClientAvatarEntity (Minecraft).
package net.minecraft.client.entity;

import net.minecraft.world.entity.player.PlayerSkin;

public interface ClientAvatarEntity {
    ClientAvatarState avatarState();
    PlayerSkin getSkin();
}
