// Stand-in for the host's Enemy (Minecraft).
package net.minecraft.world.entity.monster;

public interface Enemy {}
