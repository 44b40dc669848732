// Stand-in for the host's Arrow (Minecraft).
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * This class adds nothing to AbstractArrow, while Minecraft's Arrow also applies tipped-arrow
 * potion effects on hit.
 */
public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, LivingEntity owner, ItemStack pickup, ItemStack weapon) { super(EntityType.ARROW, owner, level, pickup, weapon); }
}
