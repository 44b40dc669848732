package net.mcreator.minigames.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class ShootProjectileProcedure {
	// Shoots a projectile from the entity's eyes where it looks, turned by yawOffset / pitchOffset degrees
	public static void execute(LevelAccessor world, Entity entity, double damage, double yawOffset, double inaccuracy, double pitchOffset, double speed, String projectile) {
		if (entity == null || !(world instanceof Level level) || level.isClientSide())
			return;
		if (!(entity instanceof LivingEntity shooter))
			return;
		if ("arrow".equals(projectile)) {
			Arrow arrow = new Arrow(level, shooter, new ItemStack(Items.ARROW), null);
			arrow.setBaseDamage(damage);
			arrow.shootFromRotation(shooter, (float) (shooter.getXRot() + pitchOffset), (float) (shooter.getYRot() + yawOffset), 0.0F, (float) speed, (float) inaccuracy);
			level.addFreshEntity(arrow);
		}
	}
}
