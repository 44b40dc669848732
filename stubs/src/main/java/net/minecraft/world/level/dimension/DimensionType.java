// Stand-in for the host's DimensionType (Minecraft).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasFixedTime) {}
