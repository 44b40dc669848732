// Stand-in for the host's Fluid (Minecraft).
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState source = new FluidState(this, true);
    public int getTickDelay(net.minecraft.world.level.LevelReader level) { return this == Fluids.WATER ? 5 : 0; }
    public FluidState defaultFluidState() { return source; }
    /**
     * The falling argument is ignored and each Fluid has a single state, unlike the game's flowing
     * fluids.
     */
    public FluidState getSource(boolean falling) { return source; }
}
