// Stand-in for the host's GameRenderer (Minecraft).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private ScreenEffectRenderer screenEffectRenderer;

    public Camera getMainCamera() { return mainCamera; }
    public void tick() { mainCamera.tick(); }

    // One frame of the level: camera, entities and block entities, then the screen overlays.
    public void renderLevel(float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        mainCamera.setup(mc.level, mc.player, partialTick);
        mc.levelRenderer.renderLevel(mc.level, mainCamera, partialTick);
        if (screenEffectRenderer == null) screenEffectRenderer = new ScreenEffectRenderer(mc, mc.renderBuffers().bufferSource());
        screenEffectRenderer.renderScreenEffect(new PoseStack());
    }

    public ScreenEffectRenderer screenEffectRenderer() { return screenEffectRenderer; }
}
