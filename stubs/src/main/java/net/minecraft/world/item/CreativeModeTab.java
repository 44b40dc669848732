// Stand-in for the host's CreativeModeTab (Minecraft).
package net.minecraft.world.item;

public class CreativeModeTab {
}
