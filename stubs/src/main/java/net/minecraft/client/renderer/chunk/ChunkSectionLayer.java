// Stand-in for the host's ChunkSectionLayer (Minecraft).
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer {
    SOLID, CUTOUT, TRANSLUCENT
}
