// Stand-in for the host's ChunkSource (Minecraft).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.lighting.LevelLightEngine;

public class ChunkSource {
    private final LevelLightEngine lightEngine = new LevelLightEngine();
    public LevelLightEngine getLightEngine() { return lightEngine; }
}
