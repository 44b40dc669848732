/*
 * Keeps a client-side list of short-lived wind-swirl effects and draws them each frame as flat,
 * rotating ring arcs made of quads. addWoosh queues an effect. The tick handler moves each
 * entity-bound effect to its entity, counts down its lifetime and removes it when the count runs
 * out. The render handler reads the same shared list after translucent blocks, smooths position
 * and age with the partial tick, and emits ten arcs per effect in three layers through
 * drawWindArc.
 */
package net.mcreator.minigames.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "minigames", value = Dist.CLIENT)
public class ClientWooshManager {

    /**
     * Shared by the tick and render handlers; being copy-on-write, onClientTick can remove the
     * current entry during its own loop without a ConcurrentModificationException, and each loop
     * walks a fixed snapshot.
     */
    private static final List<WooshInstance> WOOSHES = new CopyOnWriteArrayList<>();

    /**
     * Position and remainingTicks change every tick; all other fields are fixed at creation.
     */
    public static class WooshInstance {
        double x, y, z;
        /**
         * A negative id means the effect stays at its given position; zero or more makes it follow
         * the entity with that id while the level still has it.
         */
        final int entityId;
        final float size;
        final float speed;
        final int totalTicks;
        int remainingTicks;
        final int color;

        WooshInstance(double x, double y, double z, int entityId, float size, float speed, int ticks, int color) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.entityId = entityId;
            // The lower bounds keep a visible radius, a nonzero spin and a lifetime of at least
            // one tick, so the progress division in onRenderLevel never divides by zero; for
            // example, ticks 0 becomes 1.
            this.size = Math.max(0.5F, size);
            this.speed = Math.max(0.1F, speed);
            this.totalTicks = Math.max(1, ticks);
            this.remainingTicks = this.totalTicks;
            // Read as 0xRRGGBB; only the low 24 bits are used, and each arc quad supplies its own
            // alpha.
            this.color = color;
        }
    }

    /**
     * Appends with no cap on the number of live effects; a new effect starts with its full tick
     * count left.
     */
    public static void addWoosh(double x, double y, double z, int entityId, float size, float speed, int ticks, int color) {
        WOOSHES.add(new WooshInstance(x, y, z, entityId, size, speed, ticks, color));
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (WOOSHES.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, every pending effect is dropped so none carries over into the next
        // world.
        if (mc.level == null) {
            WOOSHES.clear();
            return;
        }

        for (WooshInstance woosh : WOOSHES) {
            if (woosh.entityId >= 0) {
                Entity ent = mc.level.getEntity(woosh.entityId);
                // If the entity is missing or dead, the effect stays at its last copied position
                // and keeps counting down.
                if (ent != null && ent.isAlive()) {
                    woosh.x = ent.getX();
                    woosh.y = ent.getY();
                    woosh.z = ent.getZ();
                }
            }

            // An effect made with ticks 3 is removed on the third tick after it is added; renders
            // in between see elapsed values from 0 up to 3.
            woosh.remainingTicks--;
            if (woosh.remainingTicks <= 0) {
                WOOSHES.remove(woosh);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        if (WOOSHES.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        // Without a level, player or camera there is nothing to place the effects against, so the
        // frame skips them and they stay queued.
        if (mc.level == null || mc.player == null || mc.gameRenderer == null || mc.gameRenderer.getMainCamera() == null)
            return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        // This render type takes position and color only, and each group of four vertices forms
        // one quad.
        VertexConsumer consumer = bufferSource.getBuffer(RenderTypes.debugQuads());
        // World positions are turned into offsets from the camera before the pose matrix is
        // applied.
        Vec3 camera = mc.gameRenderer.getMainCamera().position();
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);

        Matrix4f matrix = poseStack.last().pose();

        for (WooshInstance woosh : WOOSHES) {
            double cx = woosh.x;
            double cy = woosh.y;
            double cz = woosh.z;
            if (woosh.entityId >= 0) {
                Entity ent = mc.level.getEntity(woosh.entityId);
                // Unlike the tick handler, this does not check isAlive; it blends the entity's
                // previous and current positions so motion between ticks looks smooth.
                if (ent != null) {
                    cx = Mth.lerp(partialTick, ent.xo, ent.getX());
                    cy = Mth.lerp(partialTick, ent.yo, ent.getY());
                    cz = Mth.lerp(partialTick, ent.zo, ent.getZ());
                }
            }

            float relX = (float) (cx - camera.x);
            float relY = (float) (cy - camera.y);
            float relZ = (float) (cz - camera.z);

            // Example: totalTicks 20, remainingTicks 15, partialTick 0.5 gives elapsed 5.5 and
            // progress 0.275.
            float elapsed = woosh.totalTicks - woosh.remainingTicks + partialTick;
            float progress = Mth.clamp(elapsed / woosh.totalTicks, 0.0F, 1.0F);
            // The arcs grow fast and then slow down: progress 0.5 gives easeOut of about 0.82.
            // Fading is slow at first: alphaFade at 0.5 is 0.75 and reaches 0 at the end.
            float easeOut = 1.0F - (float) Math.pow(1.0F - progress, 2.5);
            float alphaFade = 1.0F - progress * progress;

            // Unpacks the 0xRRGGBB channels that drawWindArc puts back together with its own
            // alpha.
            int r = (woosh.color >> 16) & 0xFF;
            int g = (woosh.color >> 8) & 0xFF;
            int b = woosh.color & 0xFF;

            // Thick low arcs
            float r1 = woosh.size * (0.28F + 0.72F * easeOut);
            // The thick layer narrows to 55% of its starting width by the end of the effect.
            float thick1 = woosh.size * 0.22F * (1.0F - 0.45F * progress);
            // The start angle in radians grows linearly with elapsed ticks, so a higher speed
            // spins the swirl faster.
            float rot1 = elapsed * woosh.speed * 0.48F;
            float y1 = relY + 0.12F;
            float alpha1 = alphaFade * 0.85F;
            // The three arcs are offset by 2.094 rad (about a third of a turn) and each spans 1.48
            // rad, so evenly spaced gaps remain between them.
            drawWindArc(consumer, matrix, relX, y1, relZ, r1, thick1, rot1, 1.48F, r, g, b, alpha1, 14);
            drawWindArc(consumer, matrix, relX, y1, relZ, r1, thick1, rot1 + 2.094F, 1.48F, r, g, b, alpha1, 14);
            drawWindArc(consumer, matrix, relX, y1, relZ, r1, thick1, rot1 + 4.188F, 1.48F, r, g, b, alpha1, 14);

            // Mid swirl
            float r2 = woosh.size * 0.72F * (0.22F + 0.78F * easeOut);
            float thick2 = woosh.size * 0.17F * (1.0F - 0.5F * progress);
            float rot2 = elapsed * woosh.speed * 0.72F + 1.047F;
            // The mid layer rises from 0.45 to 0.80 blocks above the base as progress goes from 0
            // to 1.
            float y2 = relY + 0.45F + 0.35F * progress;
            float alpha2 = alphaFade * 0.7F;
            drawWindArc(consumer, matrix, relX, y2, relZ, r2, thick2, rot2, 1.35F, r, g, b, alpha2, 12);
            drawWindArc(consumer, matrix, relX, y2, relZ, r2, thick2, rot2 + 2.094F, 1.35F, r, g, b, alpha2, 12);
            drawWindArc(consumer, matrix, relX, y2, relZ, r2, thick2, rot2 + 4.188F, 1.35F, r, g, b, alpha2, 12);

            // Thin slow-turning arcs
            float r3 = woosh.size * (0.35F + 0.75F * easeOut);
            float thick3 = woosh.size * 0.08F * (1.0F - 0.3F * progress);
            float rot3 = elapsed * woosh.speed * 0.30F;
            float y3 = relY + 0.08F;
            float alpha3 = alphaFade * 0.55F;
            // Four arcs a quarter turn apart, each spanning 1.57 rad, nearly close a full ring.
            drawWindArc(consumer, matrix, relX, y3, relZ, r3, thick3, rot3, 1.57F, r, g, b, alpha3, 10);
            drawWindArc(consumer, matrix, relX, y3, relZ, r3, thick3, rot3 + 1.571F, 1.57F, r, g, b, alpha3, 10);
            drawWindArc(consumer, matrix, relX, y3, relZ, r3, thick3, rot3 + 3.142F, 1.57F, r, g, b, alpha3, 10);
            drawWindArc(consumer, matrix, relX, y3, relZ, r3, thick3, rot3 + 4.712F, 1.57F, r, g, b, alpha3, 10);
        }

        // Flushes the batched quads so they are drawn during this stage.
        bufferSource.endBatch(RenderTypes.debugQuads());
    }

    /**
     * Builds one arc as a strip of steps quads in the horizontal plane at height cy, centered on
     * cx/cz, running from startAngle through arcAngle radians.
     */
    private static void drawWindArc(VertexConsumer consumer, Matrix4f matrix,
                                    float cx, float cy, float cz,
                                    float radius, float thickness,
                                    float startAngle, float arcAngle,
                                    int r, int g, int b, float maxAlpha,
                                    int steps) {
        // Fewer than two segments, near-zero alpha or a tiny radius would draw nothing visible, so
        // the method returns early.
        if (steps < 2 || maxAlpha <= 0.01F || radius <= 0.01F) return;

        for (int i = 0; i < steps; i++) {
            float f0 = (float) i / steps;
            float f1 = (float) (i + 1) / steps;
            float a0 = startAngle + f0 * arcAngle;
            float a1 = startAngle + f1 * arcAngle;

            // sin over 0..π makes each arc thickest in the middle, while its ends keep 25% of the
            // width: at f 0.5 the half-thickness is thickness*0.5, and at f 0 it is
            // thickness*0.125.
            float taper0 = (float) Math.sin(f0 * Math.PI);
            float taper1 = (float) Math.sin(f1 * Math.PI);
            float halfThick0 = thickness * 0.5F * (0.25F + 0.75F * taper0);
            float halfThick1 = thickness * 0.5F * (0.25F + 0.75F * taper1);

            // The inner edge is floored at 0.01 so it never crosses the center when the thickness
            // is larger than the radius.
            float rIn0 = Math.max(0.01F, radius - halfThick0);
            float rOut0 = radius + halfThick0;
            float rIn1 = Math.max(0.01F, radius - halfThick1);
            float rOut1 = radius + halfThick1;

            float cos0 = Mth.cos(a0);
            float sin0 = Mth.sin(a0);
            float cos1 = Mth.cos(a1);
            float sin1 = Mth.sin(a1);

            float xIn0 = cx + cos0 * rIn0;
            float zIn0 = cz + sin0 * rIn0;
            float xOut0 = cx + cos0 * rOut0;
            float zOut0 = cz + sin0 * rOut0;
            float xIn1 = cx + cos1 * rIn1;
            float zIn1 = cz + sin1 * rIn1;
            float xOut1 = cx + cos1 * rOut1;
            float zOut1 = cz + sin1 * rOut1;

            // Alpha falls along the arc to 45% of maxAlpha at its far end, so each arc fades out
            // like a trail.
            float segAlpha0 = maxAlpha * (1.0F - f0 * 0.55F);
            float segAlpha1 = maxAlpha * (1.0F - f1 * 0.55F);
            int alphaInt0 = Mth.clamp((int) (segAlpha0 * 255.0F), 0, 255);
            int alphaInt1 = Mth.clamp((int) (segAlpha1 * 255.0F), 0, 255);
            // The vertices of a quad share one color, so the alphas at its two ends are averaged.
            int avgAlpha = (alphaInt0 + alphaInt1) / 2;
            int color = (avgAlpha << 24) | (r << 16) | (g << 8) | b;

            // Front face
            consumer.addVertex(matrix, xIn0, cy, zIn0).setColor(color);
            consumer.addVertex(matrix, xIn1, cy, zIn1).setColor(color);
            consumer.addVertex(matrix, xOut1, cy, zOut1).setColor(color);
            consumer.addVertex(matrix, xOut0, cy, zOut0).setColor(color);

            // Reverse face for double-sided rendering
            consumer.addVertex(matrix, xOut0, cy, zOut0).setColor(color);
            consumer.addVertex(matrix, xOut1, cy, zOut1).setColor(color);
            consumer.addVertex(matrix, xIn1, cy, zIn1).setColor(color);
            consumer.addVertex(matrix, xIn0, cy, zIn0).setColor(color);
        }
    }
}
