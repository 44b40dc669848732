// Stand-in for the host's EntitySpawnReason (Minecraft).
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, SPAWN_ITEM_USE, MOB_SUMMONED, COMMAND, EVENT, LOAD }
