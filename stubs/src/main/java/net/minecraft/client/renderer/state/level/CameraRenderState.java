// Stand-in for the host's CameraRenderState (Minecraft).
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;
    public float xRot, yRot;
    public final Quaternionf orientation = new Quaternionf();
}
