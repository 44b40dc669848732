// Stand-in for the host's RenderLevelStageEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.LevelRenderer;
import net.neoforged.bus.api.Event;

public abstract class RenderLevelStageEvent extends Event {
    /**
     * The renderer is stored but not exposed, while NeoForge's event has getLevelRenderer.
     */
    private final LevelRenderer levelRenderer;
    private final PoseStack poseStack;

    protected RenderLevelStageEvent(LevelRenderer levelRenderer, PoseStack poseStack) { this.levelRenderer = levelRenderer; this.poseStack = poseStack; }
    public PoseStack getPoseStack() { return poseStack; }

    public static class AfterTranslucentBlocks extends RenderLevelStageEvent {
        public AfterTranslucentBlocks(LevelRenderer r, PoseStack p) { super(r, p); }
    }
    public static class AfterTranslucentParticles extends RenderLevelStageEvent {
        public AfterTranslucentParticles(LevelRenderer r, PoseStack p) { super(r, p); }
    }
}
