// Stand-in for the host's EntityRenderState (Minecraft).
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.context.ContextKey;

public class EntityRenderState {
    public double x, y, z;
    public float ageInTicks;
    public float boundingBoxWidth, boundingBoxHeight;
    public float eyeHeight;
    public boolean isInvisible, displayFireAnimation;
    public int lightCoords = 0xF000F0;
    public int outlineColor;
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRenderData(ContextKey<T> key) { return (T) renderData.get(key); }
    public <T> void setRenderData(ContextKey<T> key, T value) { renderData.put(key, value); }
}
