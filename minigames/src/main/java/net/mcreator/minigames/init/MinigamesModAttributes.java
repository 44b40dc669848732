/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredHolder;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.core.registries.Registries;

import net.mcreator.minigames.MinigamesMod;

/**
 * Holds fourteen mod attributes in one registry. Each is created by register with identical
 * bounds, so they differ only by name.
 */
public class MinigamesModAttributes {
	/**
	 * The holders below resolve only once this register is attached and registry loading has run.
	 * Calling get earlier fails.
	 */
	public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(Registries.ATTRIBUTE, MinigamesMod.MODID);
	public static final DeferredHolder<Attribute, Attribute> ABILITY_COOLDOWN = register("ability_cooldown");
	public static final DeferredHolder<Attribute, Attribute> ABILITY_RANGE = register("ability_range");
	public static final DeferredHolder<Attribute, Attribute> ATTACK_COOLDOWN = register("attack_cooldown");
	public static final DeferredHolder<Attribute, Attribute> DROPPED_COINS = register("dropped_coins");
	public static final DeferredHolder<Attribute, Attribute> EFFECT_LENGTH = register("effect_length");
	/**
	 * The _2 entries are separate attributes with their own keys and values, not aliases of
	 * effect_length and effect_potency.
	 */
	public static final DeferredHolder<Attribute, Attribute> EFFECT_LENGTH_2 = register("effect_length_2");
	public static final DeferredHolder<Attribute, Attribute> EFFECT_POTENCY = register("effect_potency");
	public static final DeferredHolder<Attribute, Attribute> EFFECT_POTENCY_2 = register("effect_potency_2");
	public static final DeferredHolder<Attribute, Attribute> EXPLOSION_DAMAGE = register("explosion_damage");
	public static final DeferredHolder<Attribute, Attribute> EXTRA_DAMAGE = register("extra_damage");
	public static final DeferredHolder<Attribute, Attribute> LOAD_TIME = register("load_time");
	public static final DeferredHolder<Attribute, Attribute> RANGED_DAMAGE = register("ranged_damage");
	public static final DeferredHolder<Attribute, Attribute> REPAIR_VALUE = register("repair_value");
	public static final DeferredHolder<Attribute, Attribute> SALVAGE_VALUE = register("salvage_value");

	/**
	 * Each attribute gets the description key attribute.minigames.<name>, default 0 and range 0 to
	 * 1000000. RangedAttribute clamps stored values, so -5 becomes 0 and 2000000 becomes 1000000.
	 */
	private static DeferredHolder<Attribute, Attribute> register(String name) {
		// The attribute object is built lazily inside the supplier, at registration time, and not
		// when this class loads.
		return REGISTRY.register(name, () -> new RangedAttribute("attribute.minigames." + name, 0, 0, 1000000));
	}
}
