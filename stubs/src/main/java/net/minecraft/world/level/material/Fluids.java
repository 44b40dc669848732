// Stand-in for the host's Fluids (Minecraft).
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid();
    private Fluids() {}
}
