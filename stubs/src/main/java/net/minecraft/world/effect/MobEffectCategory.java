// Stand-in for the host's MobEffectCategory (Minecraft).
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
