/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredHolder;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.resources.Identifier;
import net.minecraft.core.registries.Registries;

import net.mcreator.minigames.MinigamesMod;

/**
 * Registers the mod's only sound event.
 */
public class MinigamesModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, MinigamesMod.MODID);
	/**
	 * Registry name and sound id are both minigames:pvp_swordshit. A variable-range event has an
	 * audible distance that scales with the volume it is played at.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> PVP_SWORDSHIT = REGISTRY.register("pvp_swordshit", () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minigames", "pvp_swordshit")));
}
