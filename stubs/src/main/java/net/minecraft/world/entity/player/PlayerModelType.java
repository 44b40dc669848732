// Stand-in for the host's PlayerModelType (Minecraft).
package net.minecraft.world.entity.player;

public enum PlayerModelType { SLIM, WIDE }
