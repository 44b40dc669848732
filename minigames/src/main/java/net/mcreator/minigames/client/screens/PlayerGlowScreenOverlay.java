/*
 * Tints the screen edges with the local player's glow color, but only when ClientGlowManager marks
 * that player as explicitly glowing and returns a color other than -1. Each frame draws a solid
 * 2-px border plus inward gradients whose alpha pulses on a sine wave driven by the player's tick
 * count.
 */
package net.mcreator.minigames.client.screens;

import net.mcreator.minigames.client.ClientGlowManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "minigames", value = Dist.CLIENT)
public class PlayerGlowScreenOverlay {

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.options.hideGui || mc.player == null || mc.level == null) {
			return;
		}

		if (!ClientGlowManager.hasExplicitGlow(mc.player.getId())) {
			return;
		}

		int color = ClientGlowManager.getGlowColor(mc.player);
		if (color == -1) {
			return;
		}

		GuiGraphicsExtractor guiGraphics = event.getGuiGraphics();
		int width = guiGraphics.guiWidth();
		int height = guiGraphics.guiHeight();
		if (width <= 0 || height <= 0) {
			return;
		}

		// Adding the partial tick keeps the pulse smooth between ticks. The 0.12 factor gives a
		// sine period of 2π / 0.12 ≈ 52 ticks.
		float time = (mc.player.tickCount + event.getPartialTick().getGameTimeDeltaPartialTick(false)) * 0.12F;
		// The pulse swings between 0.64 and 1.0, so edge alpha ranges from 115 to 180 and gradient
		// alpha from 70 to 110.
		float pulse = 0.82F + 0.18F * Mth.sin(time);
		int edgeAlpha = (int) (180 * pulse);
		int gradientAlpha = (int) (110 * pulse);
		// The glow color's own alpha byte is dropped, so only the pulse sets the transparency.
		int rgb = color & 0x00FFFFFF;
		// The depth is a seventh of the shorter screen side, clamped to 24–64 px, so a 480-px-high
		// screen gets 64.
		int depth = Mth.clamp(Math.min(width, height) / 7, 24, 64);

		// Outer solid border.
		guiGraphics.fill(0, 0, width, 2, (edgeAlpha << 24) | rgb);
		guiGraphics.fill(0, height - 2, width, height, (edgeAlpha << 24) | rgb);
		guiGraphics.fill(0, 2, 2, height - 2, (edgeAlpha << 24) | rgb);
		guiGraphics.fill(width - 2, 2, width, height - 2, (edgeAlpha << 24) | rgb);

		// Inward gradients along the top and bottom edges.
		guiGraphics.fillGradient(0, 0, width, depth, (gradientAlpha << 24) | rgb, rgb);
		guiGraphics.fillGradient(0, height - depth, width, height, rgb, (gradientAlpha << 24) | rgb);

		// Fading columns along the left and right edges.
		for (int i = 0; i < depth; i++) {
			// The same quadratic falloff as the top and bottom makes the side columns fade to
			// nothing at the depth line.
			float factor = 1.0F - (float) i / (float) depth;
			int alpha = (int) (gradientAlpha * factor * factor);
			if (alpha <= 0) {
				continue;
			}

			int edgeColor = (alpha << 24) | rgb;
			guiGraphics.fill(i, 0, i + 1, height, edgeColor);
			guiGraphics.fill(width - 1 - i, 0, width - i, height, edgeColor);
		}
	}
}
