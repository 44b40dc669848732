// Stand-in for the host's LivingEntityRenderState (Minecraft).
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot, yRot, xRot;
    public float walkAnimationPos, walkAnimationSpeed;
    public float scale = 1.0F;
    public boolean isInvisibleToPlayer, hasRedOverlay;
    public int deathTime;
}
