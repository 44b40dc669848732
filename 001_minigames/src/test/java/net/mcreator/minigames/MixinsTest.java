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

// minigames.mixins.json is applied to the host's classes: accessors cast, injections run.
class MixinsTest {
	@Test
	void reappliedCooldownKeepsItsScale() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		ItemCooldowns cooldowns = player.getCooldowns();
		ItemStack stack = new ItemStack(MinigamesModItems.GOLDEN_MANGO.get());
		cooldowns.addCooldown(stack, 100);
		for (int i = 0; i < 20; i++)
			cooldowns.tick();
		// ItemCooldownsMixin: a running cooldown re-applied for 40 ticks ends 40 ticks from now but keeps its 100-tick length
		cooldowns.addCooldown(stack, 40);
		ItemCooldownsAccessor acc = (ItemCooldownsAccessor) cooldowns;
		CooldownInstanceAccessor inst = (CooldownInstanceAccessor) acc.getCooldowns().get(acc.callGetCooldownGroup(stack));
		assertEquals(60, inst.getEndTime());
		assertEquals(-40, inst.getStartTime());
		assertEquals(0.4F, cooldowns.getCooldownPercent(stack, 0), 1e-6);
	}
}
