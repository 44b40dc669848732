// Stand-in for the host's LevelAccessor (Minecraft).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader, ScheduledTickAccess {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    List<? extends Player> players();
    <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter);
    /**
     * Passes every entity through, spectators included, unlike Minecraft, whose two-argument form
     * leaves spectators out.
     */
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, e -> true); }
    List<Entity> getEntities(Entity except, AABB box);
    boolean addFreshEntity(Entity entity);
    void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch);
    long getGameTime();
}
