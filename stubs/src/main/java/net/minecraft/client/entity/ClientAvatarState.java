// Stand-in for the host's ClientAvatarState (Minecraft).
package net.minecraft.client.entity;

public class ClientAvatarState {
    public float bob, bobO, walkDist, walkDistO;
    public void updateBob(float target) { bobO = bob; bob += (target - bob) * 0.4F; }
    public void addWalkDistance(float d) { walkDist += d; }
    public void tick() { walkDistO = walkDist; }
}
