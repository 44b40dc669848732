// Stand-in for the host's ClientInput (Minecraft).
package net.minecraft.client.player;

public class ClientInput {
    public float forwardImpulse, leftImpulse;
    public boolean hasForwardImpulse() { return forwardImpulse > 1.0E-5F; }
}
