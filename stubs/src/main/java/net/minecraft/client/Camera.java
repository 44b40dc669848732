// Stand-in for the host's Camera (Minecraft).
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private static final Vector3f FORWARDS = new Vector3f(0.0F, 0.0F, -1.0F);
    private static final Vector3f UP = new Vector3f(0.0F, 1.0F, 0.0F);
    private static final Vector3f LEFT = new Vector3f(-1.0F, 0.0F, 0.0F);
    private Level level;
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private Quaternionf rotation = new Quaternionf();
    private Vector3f forwards = new Vector3f(FORWARDS);
    private Vector3f up = new Vector3f(UP);
    private Vector3f left = new Vector3f(LEFT);
    private float xRot, yRot;
    private float eyeHeight, eyeHeightOld;

    // Host frame: follow the entity.
    public void setup(Level level, Entity entity, float partialTicks) {
        this.level = level;
        if (this.entity != entity) { this.entity = entity; if (entity != null) eyeHeight = eyeHeightOld = entity.getEyeHeight(); }
        // Always leaves the camera at the entity's eyes, while the host also turns and backs the
        // camera away from the entity for third-person views.
        alignWithEntity(partialTicks);
    }

    public void tick() {
        if (entity != null) { eyeHeightOld = eyeHeight; eyeHeight += (entity.getEyeHeight() - eyeHeight) * 0.5F; }
    }

    public void alignWithEntity(float partialTicks) {
        if (entity == null) return;
        setRotation(entity.getYRot(), entity.getXRot(), 0.0F);
        setPosition(Mth.lerp(partialTicks, entity.xo, entity.getX()),
                Mth.lerp(partialTicks, entity.yo, entity.getY()) + Mth.lerp(partialTicks, eyeHeightOld, eyeHeight),
                Mth.lerp(partialTicks, entity.zo, entity.getZ()));
    }

    protected void setRotation(float yRot, float xRot, float roll) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ((float) Math.PI - yRot * Mth.DEG_TO_RAD, -xRot * Mth.DEG_TO_RAD, -roll * Mth.DEG_TO_RAD);
        FORWARDS.rotate(rotation, forwards);
        UP.rotate(rotation, up);
        LEFT.rotate(rotation, left);
    }

    protected void setPosition(double x, double y, double z) { this.position = new Vec3(x, y, z); }

    // No clipping against the level in the stand-in: the distance asked for is granted.
    protected float getMaxZoom(float distance) { return distance; }

    public Vec3 position() { return position; }
    public Quaternionf rotation() { return rotation; }
    public Entity entity() { return entity; }
    public float xRot() { return xRot; }
    public float yRot() { return yRot; }
}
