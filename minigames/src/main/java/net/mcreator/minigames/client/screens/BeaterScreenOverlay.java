/*
 * Draws a rhythm HUD after the GUI whenever the player holds a beater item in either hand or
 * BeaterMusicManager is recording. While recording, a blinking REC banner at the top shows the
 * track name, beat count and elapsed seconds, and the method stops there if no beater is held.
 * Otherwise the manager's timing info colors a solid border and an inward glow on all four edges:
 * white inside the beat window, red shading to green across the rest of the cycle, and a fading
 * rainbow swell for 420 ms after an on-beat hit. Last, the latest judgment rises and fades near
 * the bottom for 1.2 s. All state comes from the manager's static getters.
 */
package net.mcreator.minigames.client.screens;

import java.util.Locale;

import net.mcreator.minigames.client.BeaterMusicManager;
import net.mcreator.minigames.item.BeaterItem;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "minigames", value = Dist.CLIENT)
public class BeaterScreenOverlay {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui) return;
        if (mc.player == null || mc.level == null) return;

        boolean isHolding = mc.player.getMainHandItem().getItem() instanceof BeaterItem
                || mc.player.getOffhandItem().getItem() instanceof BeaterItem;
        if (!isHolding && !BeaterMusicManager.isRecording()) return;

        GuiGraphicsExtractor guiGraphics = event.getGuiGraphics();
        int width = guiGraphics.guiWidth();
        int height = guiGraphics.guiHeight();
        if (width <= 0 || height <= 0) return;

        // 1. Render Recording overlay banner at the top (shown whether holding the beater or not)
        if (BeaterMusicManager.isRecording()) {
            // The flag toggles every 500 ms: even half-seconds draw bright red and odd ones dark
            // red.
            boolean blink = (System.currentTimeMillis() / 500) % 2 == 0;
            int circleColor = blink ? 0xFFFF3333 : 0xFFAA0000;

            String song = BeaterMusicManager.getRecordingTrackName();
            int count = BeaterMusicManager.getRecordedBeatsCount();
            double elapsedSec = BeaterMusicManager.getAudioElapsedSeconds();

            Component recComp = Component.literal("\u25cf REC: " + song + "  |  " + count + " beats  |  "
                            + String.format(Locale.US, "%.1fs", elapsedSec))
                    .withStyle(ChatFormatting.BOLD);

            int textWidth = mc.font.width(recComp);
            // The banner is centered horizontally at a fixed 14 px from the top, with 8 px of
            // padding at the sides and 4 px above.
            int rx = (width - textWidth) / 2;
            int ry = 14;

            // Dark banner background
            guiGraphics.fill(rx - 8, ry - 4, rx + textWidth + 8, ry + 13, 0xAA000000);
            // Text
            guiGraphics.text(mc.font, recComp, rx, ry, circleColor, true);

            // Helper tip
            Component tipComp = Component.literal("Left-Click to tap beat  \u2022  /beaterrecord save to finish").withStyle(ChatFormatting.GRAY);
            int tipWidth = mc.font.width(tipComp);
            guiGraphics.text(mc.font, tipComp, (width - tipWidth) / 2, ry + 16, 0xFFDDDDDD, true);

            // If not holding, skip visual beat flash
            if (!isHolding) return;
        }

        BeaterMusicManager.TimingInfo timing = BeaterMusicManager.getTimingInfo();
        // Without timing info there is no border, glow or judgment text.
        if (timing == null) return;

        // 2. Timing colors & edge flashes
        int rgb;
        int edgeAlpha;
        int gradientAlpha;

        if (timing.inBeatWindow) {
            // IN WINDOW (Pure White)
            rgb = 0xFFFFFF;
            edgeAlpha = 240;
            gradientAlpha = 150;
        } else {
            // GRADIENT LOGIC
            double whiteWindow = BeaterMusicManager.ON_BEAT_WINDOW;
            double cycleStart = whiteWindow;
            double cycleEnd = timing.tBeat - whiteWindow;
            
            // p measures how far the phase has moved from the end of one white window toward the
            // start of the next. For a window of 0.1 and a tBeat of 0.5, a phase of 0.3 gives (0.3
            // - 0.1) / 0.3 ≈ 0.667. The 0.001 floor avoids dividing by zero or a negative span
            // when the window covers half a beat or more.
            double p = (timing.phase - cycleStart) / Math.max(0.001, (cycleEnd - cycleStart));
            p = Mth.clamp(p, 0.0, 1.0);

            // Red falls from 255 to 30 and green rises from 30 to 240, so p = 0.5 gives r = 142
            // and g = 135. Over the same range, edge alpha grows from 95 to 210 and gradient alpha
            // from 35 to 110.
            int r = (int) (255.0 * (1.0 - p) + 30.0 * p);
            int g = (int) (30.0 * (1.0 - p) + 240.0 * p);
            int b = 30;
            rgb = (r << 16) | (g << 8) | b;

            edgeAlpha = (int) (95.0 + 115.0 * p);
            gradientAlpha = (int) (35.0 + 75.0 * p);
        }

        // 3. Beat Hit feedback (pulsing, expanding rainbow border glow)
        long onBeatElapsed = System.currentTimeMillis() - BeaterMusicManager.getLastOnBeatHitTime();
        float hitPulse = 0.0f;
        float pulseProgress = 0.0f;
        // A negative elapsed time, meaning a hit stamped in the future, is ignored. At 210 ms the
        // progress is 0.5, so the pulse is 0.25.
        if (onBeatElapsed >= 0 && onBeatElapsed < 420) {
            pulseProgress = onBeatElapsed / 420.0f;
            hitPulse = (1.0f - pulseProgress) * (1.0f - pulseProgress); // Smooth quadratic decay
        }

        // Gradient depth grows with the hit pulse
        int baseDepth = Mth.clamp(Math.min(width, height) / 9, 18, 44);
        int depth = (int) (baseDepth + hitPulse * 45.0f);

        // Base edge thickness (~2px), swelling up to ~7px on a hit
        int edgeThickness = 2 + (int) (hitPulse * 5.0f);

        if (hitPulse > 0.01f) {
            // Brighten alpha on hit
            edgeAlpha = Math.min(255, (int) (edgeAlpha + hitPulse * 160.0f));
            gradientAlpha = Math.min(255, (int) (gradientAlpha + hitPulse * 180.0f));

            // Blend toward a rainbow hue that shifts as the pulse fades
            float hue = 0.82f * (1.0f - pulseProgress);
            int rainbow = getRainbowRgb(hue);

            int rbR = (rainbow >> 16) & 0xFF;
            int rbG = (rainbow >> 8) & 0xFF;
            int rbB = rainbow & 0xFF;

            int baseR = (rgb >> 16) & 0xFF;
            int baseG = (rgb >> 8) & 0xFF;
            int baseB = rgb & 0xFF;

            // Each channel is a linear mix weighted by hitPulse, so the rainbow dominates right
            // after the hit and the timing color returns as the pulse fades.
            int finalR = (int) (rbR * hitPulse + baseR * (1.0f - hitPulse));
            int finalG = (int) (rbG * hitPulse + baseG * (1.0f - hitPulse));
            int finalB = (int) (rbB * hitPulse + baseB * (1.0f - hitPulse));

            rgb = (finalR << 16) | (finalG << 8) | finalB;
        }

        // Solid edge lines right along the screen perimeter
        guiGraphics.fill(0, 0, width, edgeThickness, (edgeAlpha << 24) | rgb);
        guiGraphics.fill(0, height - edgeThickness, width, height, (edgeAlpha << 24) | rgb);
        guiGraphics.fill(0, edgeThickness, edgeThickness, height - edgeThickness, (edgeAlpha << 24) | rgb);
        guiGraphics.fill(width - edgeThickness, edgeThickness, width, height - edgeThickness, (edgeAlpha << 24) | rgb);

        // Top/bottom edge sweeps
        guiGraphics.fillGradient(0, 0, width, depth, (gradientAlpha << 24) | rgb, rgb & 0x00FFFFFF);
        guiGraphics.fillGradient(0, height - depth, width, height, rgb & 0x00FFFFFF, (gradientAlpha << 24) | rgb);

        // Side edge sweeps
        for (int i = 0; i < depth; i++) {
            // Alpha falls quadratically across the columns: column 0 gets the full gradientAlpha,
            // and the middle column gets a quarter of it.
            float factor = 1.0f - (float) i / depth;
            int a = (int) (gradientAlpha * factor * factor);
            if (a > 0) {
                int col = (a << 24) | rgb;
                guiGraphics.fill(i, 0, i + 1, height, col);
                guiGraphics.fill(width - 1 - i, 0, width - i, height, col);
            }
        }

        // 4. Judgment text
        long elapsed = System.currentTimeMillis() - BeaterMusicManager.getLastRatingTime();
        // The judgment stays fully opaque until 65 % of its 1200 ms life (780 ms), then fades
        // linearly. At 990 ms, progress is 0.825, alpha is 0.5 and textAlpha is 127.
        if (elapsed < 1200 && BeaterMusicManager.getLastRating() != null) {
            float progress = elapsed / 1200.0f;
            float alpha = (progress < 0.65f) ? 1.0f : (1.0f - (progress - 0.65f) / 0.35f);
            int textAlpha = (int) (alpha * 255.0f);
            if (textAlpha > 4) {
                String ratingStr = BeaterMusicManager.getLastRating();
                int textColor;
                // Any rating other than the three named strings falls through to the magenta
                // default.
                if ("WAKE UP!".equals(ratingStr)) {
                    textColor = (textAlpha << 24) | 0xFF3555; // Red-pink wake up color
                } else if ("ON BEAT".equals(ratingStr)) {
                    textColor = (textAlpha << 24) | 0xDF70FF; // Pink-purple
                } else if ("???".equals(ratingStr)) {
                    textColor = (textAlpha << 24) | 0x9950CC; // Faded purple
                } else {
                    textColor = (textAlpha << 24) | 0xD050FF; // Magenta/purple
                }

                Component comp = Component.literal(ratingStr).withStyle(ChatFormatting.BOLD);
                int textWidth = mc.font.width(comp);
                int x = (width - textWidth) / 2;
                // The text starts 72 px above the bottom and rises up to 7 px over its life.
                int yOffset = (int) (progress * 7.0f);
                int y = height - 72 - yOffset;
                guiGraphics.text(mc.font, comp, x, y, textColor, true);
            }
        }
    }

    /**
     * Converts a hue to RGB at full saturation and brightness. The hue wraps modulo 1, and a
     * negative hue is shifted into 0–6. Each of the six sectors ramps one channel while holding
     * the others. For example, hue 0.5 gives h = 3 and f = 0, so green and blue are full and the
     * result is 0x00FFFF.
     */
    private static int getRainbowRgb(float hue) {
        float h = (hue % 1.0f) * 6.0f;
        if (h < 0.0f) h += 6.0f;
        int sector = (int) h;
        float f = h - sector;
        float q = 1.0f - f;
        float r = 0, g = 0, b = 0;
        switch (sector) {
            case 0: r = 1.0f; g = f; b = 0.0f; break;
            case 1: r = q; g = 1.0f; b = 0.0f; break;
            case 2: r = 0.0f; g = 1.0f; b = f; break;
            case 3: r = 0.0f; g = q; b = 1.0f; break;
            case 4: r = f; g = 0.0f; b = 1.0f; break;
            case 5: r = 1.0f; g = 0.0f; b = q; break;
        }
        int ri = (int)(r * 255.0f);
        int gi = (int)(g * 255.0f);
        int bi = (int)(b * 255.0f);
        return (ri << 16) | (gi << 8) | bi;
    }
}
