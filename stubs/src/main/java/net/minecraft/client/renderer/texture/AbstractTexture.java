// Stand-in for the host's AbstractTexture (Minecraft).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    /**
     * Frees nothing here; Minecraft's releases the GPU texture.
     */
    public void close() {}
}
