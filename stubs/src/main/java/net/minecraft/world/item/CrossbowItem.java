// Stand-in for the host's CrossbowItem (Minecraft).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties p) { super(p); }

    public static boolean isCharged(ItemStack stack) { return !stack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).isEmpty(); }
    public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack stack, float power, float uncertainty, LivingEntity target) {
        // This stub only clears the charged projectiles and spawns nothing, while Minecraft shoots
        // each charged projectile toward the target or the shooter's aim.
        stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
    }
}
