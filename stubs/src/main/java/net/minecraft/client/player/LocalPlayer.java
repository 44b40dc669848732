// Stand-in for the host's LocalPlayer (Minecraft).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    public ClientInput input = new ClientInput();
    public boolean sprinting;

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    // Heard only here: played as a local sound of the client level.
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playLocalSound(getX(), getY(), getZ(), sound, SoundSource.PLAYERS, volume, pitch, false);
    }

    @Override
    public void move(MoverType type, Vec3 delta) {
        double x0 = getX(), z0 = getZ();
        super.move(type, delta);
        minorHorizontalCollision = horizontalCollision && isHorizontalCollisionMinor(delta);
        avatarState().addWalkDistance((float) Math.sqrt((getX() - x0) * (getX() - x0) + (getZ() - z0) * (getZ() - z0)) * 0.6F);
    }

    @Override
    public void aiStep() {
        // Only the impulses and the sprint stop are handled here; the game's aiStep also handles
        // sprint starts, flight toggling, portals and much more.
        xxa = input.leftImpulse;
        zza = input.forwardImpulse;
        if (sprinting && shouldStopRunSprinting()) sprinting = false;
        super.aiStep();
    }

    // Pushes the player out of a block it is stuck in, along x or z.
    protected void moveTowardsClosestSpace(double x, double z) {
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.containing(x, getY(), z);
        if (!level().getBlockState(pos).isSuffocating(level(), pos)) return;
        double dx = x - pos.getX(), dz = z - pos.getZ();
        Vec3 m = getDeltaMovement();
        if (Math.min(dx, 1 - dx) < Math.min(dz, 1 - dz)) setDeltaMovement(dx < 0.5 ? -0.1 : 0.1, m.y, m.z);
        else setDeltaMovement(m.x, m.y, dz < 0.5 ? -0.1 : 0.1);
    }

    protected boolean isHorizontalCollisionMinor(Vec3 movement) {
        float yRad = getYRot() * Mth.DEG_TO_RAD;
        double sin = Math.sin(yRad), cos = Math.cos(yRad);
        double wantX = xxa * cos - zza * sin, wantZ = zza * cos + xxa * sin;
        double wantSq = wantX * wantX + wantZ * wantZ, gotSq = movement.x * movement.x + movement.z * movement.z;
        if (wantSq < 1.0E-5 || gotSq < 1.0E-5) return false;
        double angle = Math.acos((wantX * movement.x + wantZ * movement.z) / Math.sqrt(wantSq * gotSq));
        // The threshold here is 13 degrees, where the game's is 8 degrees.
        return angle < Math.toRadians(13.0);
    }

    private boolean shouldStopRunSprinting() {
        return !isSprintingPossible(getAbilities().flying) || !input.hasForwardImpulse() || horizontalCollision && !minorHorizontalCollision;
    }

    protected boolean isSprintingPossible(boolean flying) {
        return flying || !isUsingItem();
    }
}
