// Stand-in for the host's AbstractClientPlayer (Minecraft).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.entity.ClientAvatarState;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player implements ClientAvatarEntity {
    private final ClientAvatarState avatarState = new ClientAvatarState();

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    public ClientAvatarState avatarState() { return avatarState; }

    protected PlayerInfo getPlayerInfo() {
        Minecraft mc = Minecraft.getInstance();
        // This is looked up on each call; the game caches the first non-null result in a field.
        return mc != null && mc.getConnection() != null ? mc.getConnection().getPlayerInfo(getUUID()) : null;
    }

    public PlayerSkin getSkin() {
        PlayerInfo info = getPlayerInfo();
        return info != null ? info.getSkin() : DefaultPlayerSkin.get(getUUID());
    }

    @Override
    public void tick() {
        avatarState.tick();
        super.tick();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        updateBob();
    }

    protected void updateBob() {
        float target = onGround() && !isDeadOrDying() && !isSwimming() ? Math.min(0.1F, (float) getDeltaMovement().horizontalDistance()) : 0.0F;
        avatarState.updateBob(target);
    }
}
