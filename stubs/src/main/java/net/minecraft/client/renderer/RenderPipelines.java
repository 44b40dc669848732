// Stand-in for the host's RenderPipelines (Minecraft).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.resources.Identifier;

public class RenderPipelines {
    /**
     * This holds only a location; the game's pipelines also define shaders and render state.
     */
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline(Identifier.withDefaultNamespace("pipeline/gui_textured"));
    public static final RenderPipeline CROSSHAIR = new RenderPipeline(Identifier.withDefaultNamespace("pipeline/crosshair"));
}
