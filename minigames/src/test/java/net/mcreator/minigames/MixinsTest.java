/*
 * Boots the host and checks two mixins from minigames.mixins.json against real game objects. The
 * first test drives a cooldown through ItemCooldowns and reads its start and end times through the
 * accessor casts. The second reads UnmovableEntityHandler's thread-local stack by reflection and
 * watches it from a highest-priority damage listener while a burning mob ticks.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.mixin.CooldownInstanceAccessor;
import net.mcreator.minigames.mixin.ItemCooldownsAccessor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInHost;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.mcreator.minigames.init.MinigamesModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

// minigames.mixins.json is applied to the host's classes: accessors cast, injections run.
class MixinsTest {
	@Test
	void reappliedCooldownKeepsItsScale() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		ItemCooldowns cooldowns = player.getCooldowns();
		ItemStack stack = new ItemStack(MinigamesModItems.GOLDEN_MANGO.get());
		// Started at clock 0 for 100 ticks, so the instance runs from 0 to 100; after the 20 ticks
		// below the clock stands at 20.
		cooldowns.addCooldown(stack, 100);
		for (int i = 0; i < 20; i++)
			cooldowns.tick();
		// ItemCooldownsMixin: a running cooldown re-applied for 40 ticks ends 40 ticks from now but keeps its 100-tick length
		cooldowns.addCooldown(stack, 40);
		ItemCooldownsAccessor acc = (ItemCooldownsAccessor) cooldowns;
		// The accessor exposes the group key for the stack and the private map from group to
		// running instance.
		CooldownInstanceAccessor inst = (CooldownInstanceAccessor) acc.getCooldowns().get(acc.callGetCooldownGroup(stack));
		// End = now 20 + 40 = 60, start = 60 - 100 = -40, and the percent at partial tick 0 is (60
		// - 20) / 100 = 0.4.
		assertEquals(60, inst.getEndTime());
		assertEquals(-40, inst.getStartTime());
		assertEquals(0.4F, cooldowns.getCooldownPercent(stack, 0), 1e-6);
	}

	/**
	 * Read by the damage listener below; set to null after the tick so the listener, which stays
	 * on the global bus, records nothing later.
	 */
	static Deque<Entity> ticking;
	static final List<Entity> seenTicking = new ArrayList<>();

	@Test
	@SuppressWarnings("unchecked")
	void livingTickIsWrappedByTheUnmovableHandler() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		Field field = UnmovableEntityHandler.class.getDeclaredField("TICKING");
		field.setAccessible(true);
		// ThreadLocal.get returns the test thread's deque, so the listener sees pushes only if the
		// host ticks entities on this thread.
		ticking = ((ThreadLocal<Deque<Entity>>) field.get(null)).get();
		NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (LivingIncomingDamageEvent event) -> {
			if (ticking != null)
				seenTicking.add(ticking.peek());
		});
		// UnmovableLivingEntityMixin: burn damage dealt inside the mob's tick sees the mob on top of the stack, popped after the tick
		Mob mob = MinigamesModEntities.CRYPT_LURKER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		host.level().addFreshEntity(mob);
		// Burning makes the mob take fire damage inside its next tick, which raises
		// LivingIncomingDamageEvent.
		mob.setRemainingFireTicks(20);
		host.tick(1);
		ticking = null;
		assertFalse(seenTicking.isEmpty());
		assertTrue(seenTicking.stream().allMatch(e -> e == mob), () -> "on top while ticking: " + seenTicking);
		// Every push made during the tick has been popped again.
		assertTrue(((ThreadLocal<Deque<Entity>>) field.get(null)).get().isEmpty());
	}
}
