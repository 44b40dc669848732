// Stand-in for the host's Monster (Minecraft).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * This stub only sets the experience reward and the hostile sound source, while Minecraft's
 * Monster is also removed on peaceful difficulty, which nothing here does.
 */
public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); this.xpReward = 5; }
    @Override public SoundSource getSoundSource() { return SoundSource.HOSTILE; }
}
