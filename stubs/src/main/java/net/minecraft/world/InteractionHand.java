// Stand-in for the host's InteractionHand (Minecraft).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
