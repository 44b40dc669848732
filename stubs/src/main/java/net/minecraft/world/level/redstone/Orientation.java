// Stand-in for the host's Orientation (Minecraft).
package net.minecraft.world.level.redstone;

public final class Orientation {}
