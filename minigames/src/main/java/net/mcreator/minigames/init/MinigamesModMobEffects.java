/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredHolder;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.core.registries.Registries;

import net.mcreator.minigames.potion.StunnedMobEffect;
import net.mcreator.minigames.potion.SpeedBoostMobEffect;
import net.mcreator.minigames.potion.SlowdownMobEffect;
import net.mcreator.minigames.potion.LifestealMobEffect;
import net.mcreator.minigames.potion.DamageResistanceMobEffect;
import net.mcreator.minigames.MinigamesMod;

/**
 * Registers the mod's mob effects. The first five have their own classes, and the rest are
 * anonymous MobEffect subclasses with no behaviour of their own.
 */
public class MinigamesModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, MinigamesMod.MODID);
	/**
	 * The damage handler reads DAMAGE_RESISTANCE, taking its amplifier as a percentage reduction.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> DAMAGE_RESISTANCE = REGISTRY.register("damage_resistance", () -> new DamageResistanceMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> LIFESTEAL = REGISTRY.register("lifesteal", () -> new LifestealMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> SLOWDOWN = REGISTRY.register("slowdown", () -> new SlowdownMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> SPEED_BOOST = REGISTRY.register("speed_boost", () -> new SpeedBoostMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> STUNNED = REGISTRY.register("stunned", () -> new StunnedMobEffect());
	// Effects that the mod names but that have no class of their own
	public static final DeferredHolder<MobEffect, MobEffect> OBSIDIANIFICATION = REGISTRY.register("obsidianification", () -> new MobEffect(MobEffectCategory.NEUTRAL, -13434829) {
	});
	/**
	 * An anonymous subclass is needed because MobEffect's constructor is protected. The second
	 * argument is the effect's colour as a packed int.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> GOLDEN = REGISTRY.register("golden", () -> new MobEffect(MobEffectCategory.NEUTRAL, -10496) {
	});
	/**
	 * These three are NEUTRAL, so the game treats them as neither helpful nor harmful.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> ASCENDING = REGISTRY.register("ascending", () -> new MobEffect(MobEffectCategory.NEUTRAL, -1) {
	});
	/**
	 * DAMAGE_BOOST is the only BENEFICIAL one here. The damage handler reads its amplifier as a
	 * percentage increase.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> DAMAGE_BOOST = REGISTRY.register("damage_boost", () -> new MobEffect(MobEffectCategory.BENEFICIAL, -3407872) {
	});
}
