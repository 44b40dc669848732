// Stand-in for the host's EntityDataAccessor (Minecraft).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
