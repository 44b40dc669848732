package net.mcreator.minigames;

import net.minecraft.world.entity.Entity;

import java.util.Deque;
import java.util.ArrayDeque;

/**
 * Per-thread stack of the living entities whose tick is running (pushed at the head of LivingEntity.tick, popped at its return).
 */
public class UnmovableEntityHandler {
	private static final ThreadLocal<Deque<Entity>> TICKING = ThreadLocal.withInitial(ArrayDeque::new);

	public static void pushTickingEntity(Entity entity) {
		TICKING.get().push(entity);
	}

	/**
	 * If the entity is not on top, it is removed wherever it is instead of popping another entity.
	 * An entity that is absent is ignored.
	 */
	public static void popTickingEntity(Entity entity) {
		Deque<Entity> stack = TICKING.get();
		if (!stack.isEmpty() && stack.peek() == entity)
			stack.pop();
		else
			stack.remove(entity);
	}
}
