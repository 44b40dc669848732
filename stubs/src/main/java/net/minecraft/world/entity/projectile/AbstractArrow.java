// Stand-in for the host's AbstractArrow (Minecraft).
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack = ItemStack.EMPTY;
    private ItemStack firedFromWeapon;
    protected boolean inGround;
    private final Set<Integer> pierced = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        this.pickupItemStack = pickup.copy();
        this.firedFromWeapon = weapon == null ? null : weapon.copy();
    }

    public void setBaseDamage(double d) { this.baseDamage = d; }
    public double getBaseDamage() { return baseDamage; }
    /** How many entities it flies through before it stops. */
    public byte getPierceLevel() { return 0; }
    /** After a hit (the weapon's knockback in the game). */
    protected void doKnockback(LivingEntity target, DamageSource source) {}

    /** Flies by its motion with gravity 0.05; the first living entity on the path is hurt by ceil(speed * baseDamage)
     *  and knocked back (it flies on through getPierceLevel() entities); stops in a non-air block. */
    @Override
    public void tick() {
        super.tick();
        if (inGround || isRemoved()) return;
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        AABB path = getBoundingBox().expandTowards(motion).inflate(1.0);
        for (Entity e : level().getEntities(this, path, e -> e instanceof LivingEntity && e.isAlive() && e != getOwner() && !pierced.contains(e.getId()))) {
            if (e.getBoundingBox().inflate(0.3).clip(from, from.add(motion)).isPresent()) {
                if (level() instanceof ServerLevel sl) {
                    // Minecraft adds a random bonus here for a critical arrow, which this stub
                    // never does.
                    float dmg = (float) Math.ceil(Math.clamp(motion.length() * baseDamage, 0.0, Integer.MAX_VALUE));
                    DamageSource source = damageSources().arrow(this, getOwner());
                    if (e.hurtServer(sl, source, dmg)) doKnockback((LivingEntity) e, source);
                }
                pierced.add(e.getId());
                // The pierce level is always 0 in this stub, so the first entity on the path
                // discards the arrow even when the hurt failed. Minecraft takes the pierce level
                // from the weapon and deflects the arrow when the hurt fails.
                if (pierced.size() > getPierceLevel()) { discard(); return; }
            }
        }
        Vec3 to = from.add(motion);
        setPos(to.x, to.y, to.z);
        if (!level().getBlockState(blockPosition()).isAir()) { inGround = true; setDeltaMovement(Vec3.ZERO); return; }
        // Drag stays 0.99 even in water, where Minecraft slows an arrow by 0.6 instead.
        setDeltaMovement(motion.scale(0.99).add(0, isNoGravity() ? 0 : -0.05, 0));
    }
}
