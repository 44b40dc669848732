/*
 * Spawns fading afterimage copies of a player on the client. startTrail registers one emitter per
 * entity, and on each client tick the emitter captures the player's pose, skin, light and body
 * rotation into a clone placed behind the player. After translucent blocks are drawn, each live
 * clone is rendered with a cached player model. Emitters and clones sit in two static
 * copy-on-write lists: the tick handler counts them down and prunes them, and the render handler
 * reads them. One model instance per arm type is shared by all clones, so each clone's saved part
 * state is written onto it just before that clone is drawn.
 */
package net.mcreator.minigames.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "minigames", value = Dist.CLIENT)
public class ClientPlayerTrailManager {

    /**
     * Both lists are copy-on-write so the tick loops can remove entries while iterating, since
     * iteration walks a snapshot of the list, and the render loop never sees a half-modified list.
     */
    private static final List<TrailEmitter> ACTIVE_EMITTERS = new CopyOnWriteArrayList<>();
    private static final List<CloneSnapshot> ACTIVE_CLONES = new CopyOnWriteArrayList<>();

    /**
     * Lazily built and reused for every clone of that arm type; they stay null until the client's
     * entity models are available.
     */
    private static PlayerModel playerModelWide = null;
    private static PlayerModel playerModelSlim = null;

    // Snapshot of a single ModelPart's render state
    public static class PartSnapshot {
        /**
         * Plain values copied out of the part, so later animation of the live model cannot change
         * the saved pose.
         */
        final float x, y, z, xRot, yRot, zRot, xScale, yScale, zScale;
        final boolean visible;

        PartSnapshot(ModelPart part) {
            this.x = part.x;
            this.y = part.y;
            this.z = part.z;
            this.xRot = part.xRot;
            this.yRot = part.yRot;
            this.zRot = part.zRot;
            this.xScale = part.xScale;
            this.yScale = part.yScale;
            this.zScale = part.zScale;
            this.visible = part.visible;
        }

        void applyTo(ModelPart part) {
            part.x = x;
            part.y = y;
            part.z = z;
            part.xRot = xRot;
            part.yRot = yRot;
            part.zRot = zRot;
            part.xScale = xScale;
            part.yScale = yScale;
            part.zScale = zScale;
            part.visible = visible;
        }
    }

    /**
     * Per-entity trail source; ticksRemaining counts down once per client tick, and lastSpawn*
     * holds the position of the most recent accepted clone for spacing checks.
     */
    public static class TrailEmitter {
        final int entityId;
        final boolean fadeOut;
        final int cloneDuration;
        final float opacity;
        int ticksRemaining;
        final String color;
        int stepIndex;
        double lastSpawnX;
        double lastSpawnY;
        double lastSpawnZ;

        TrailEmitter(int entityId, boolean fadeOut, int cloneDuration, float opacity, int ticksRemaining, String color) {
            this.entityId = entityId;
            this.fadeOut = fadeOut;
            // Durations are floored at 1 so a clone lives at least one tick and the fade division
            // by totalDuration never divides by zero.
            this.cloneDuration = Math.max(1, cloneDuration);
            this.opacity = opacity;
            this.ticksRemaining = Math.max(1, ticksRemaining);
            // A null color becomes an empty string so the equalsIgnoreCase check in emitClone
            // cannot throw.
            this.color = color != null ? color : "";
            this.stepIndex = 0;
            // NaN marks "no clone spawned yet", so the first clone always passes the spacing
            // check.
            this.lastSpawnX = Double.NaN;
            this.lastSpawnY = Double.NaN;
            this.lastSpawnZ = Double.NaN;
        }
    }

    /**
     * Everything needed to redraw one afterimage without the live player: world position, body
     * rotation, skin, light and the twelve model part poses.
     */
    public static class CloneSnapshot {
        final int playerId;
        final double x, y, z;
        final Matrix4f rotationMatrix;
        final Identifier skin;
        final boolean isSlim;
        final int totalDuration;
        int remainingTicks;
        final float baseOpacity;
        final boolean fadeOut;
        final int color;
        final int lightCoords;

        // Per-part model state snapshots
        PartSnapshot head, hat, body, jacket;
        PartSnapshot leftArm, leftSleeve, rightArm, rightSleeve;
        PartSnapshot leftLeg, leftPants, rightLeg, rightPants;

        CloneSnapshot(int playerId, double x, double y, double z, Matrix4f rotationMatrix,
                      Identifier skin, boolean isSlim, int totalDuration,
                      float baseOpacity, boolean fadeOut, int color, int lightCoords) {
            this.playerId = playerId;
            this.x = x;
            this.y = y;
            this.z = z;
            this.rotationMatrix = rotationMatrix;
            this.skin = skin;
            this.isSlim = isSlim;
            this.totalDuration = Math.max(1, totalDuration);
            this.remainingTicks = this.totalDuration;
            this.baseOpacity = baseOpacity;
            this.fadeOut = fadeOut;
            this.color = color;
            this.lightCoords = lightCoords;
        }

        void snapshotModel(PlayerModel model) {
            this.head = new PartSnapshot(model.head);
            this.hat = new PartSnapshot(model.hat);
            this.body = new PartSnapshot(model.body);
            this.jacket = new PartSnapshot(model.jacket);
            this.leftArm = new PartSnapshot(model.leftArm);
            this.leftSleeve = new PartSnapshot(model.leftSleeve);
            this.rightArm = new PartSnapshot(model.rightArm);
            this.rightSleeve = new PartSnapshot(model.rightSleeve);
            this.leftLeg = new PartSnapshot(model.leftLeg);
            this.leftPants = new PartSnapshot(model.leftPants);
            this.rightLeg = new PartSnapshot(model.rightLeg);
            this.rightPants = new PartSnapshot(model.rightPants);
        }

        void applyTo(PlayerModel model) {
            // The null checks let applyTo run on a clone whose model was never snapshotted; parts
            // with no snapshot keep whatever pose the shared model last had.
            if (head != null) head.applyTo(model.head);
            if (hat != null) hat.applyTo(model.hat);
            if (body != null) body.applyTo(model.body);
            if (jacket != null) jacket.applyTo(model.jacket);
            if (leftArm != null) leftArm.applyTo(model.leftArm);
            if (leftSleeve != null) leftSleeve.applyTo(model.leftSleeve);
            if (rightArm != null) rightArm.applyTo(model.rightArm);
            if (rightSleeve != null) rightSleeve.applyTo(model.rightSleeve);
            if (leftLeg != null) leftLeg.applyTo(model.leftLeg);
            if (leftPants != null) leftPants.applyTo(model.leftPants);
            if (rightLeg != null) rightLeg.applyTo(model.rightLeg);
            if (rightPants != null) rightPants.applyTo(model.rightPants);
        }
    }

    public static void startTrail(int entityId, boolean fadeOut, double cloneDuration, double opacity, double ticks, String color) {
        // Values above 1 are read as percentages and others as fractions: 50 gives 0.5 and 0.3
        // stays 0.3, while 1.5 gives 0.015, which the clamp below raises to 0.05.
        float effectiveOpacity = opacity > 1.0 ? (float) (opacity / 100.0) : (float) opacity;
        effectiveOpacity = Mth.clamp(effectiveOpacity, 0.05f, 1.0f);
        int duration = Math.max(1, (int) Math.round(cloneDuration));
        int totalTicks = Math.max(1, (int) Math.round(ticks));
        // Starting a trail replaces any running trail for the same entity instead of stacking two.
        ACTIVE_EMITTERS.removeIf(e -> e.entityId == entityId);
        TrailEmitter emitter = new TrailEmitter(entityId, fadeOut, duration, effectiveOpacity, totalTicks, color);
        ACTIVE_EMITTERS.add(emitter);
        // Emits the first clone immediately. With ticks=5, this call plus ticks where the counter
        // reaches 4, 3, 2 and 1 make up to five clones, and the fifth tick removes the emitter.
        emitClone(emitter);
    }

    private static void emitClone(TrailEmitter emitter) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Entity entity = mc.level.getEntity(emitter.entityId);
        if (!(entity instanceof AbstractClientPlayer player)) return;

        int cloneColor;
        if (emitter.color.equalsIgnoreCase("rainbow")) {
            // The hue mixes a per-clone step with a three-second wall-clock cycle. For example,
            // step 3 at 1500 ms into the cycle gives 0.36 + 0.5 = 0.86.
            float hue = (float) ((emitter.stepIndex * 0.12 + (System.currentTimeMillis() % 3000) / 3000.0) % 1.0);
            // Masking drops the alpha byte that HSBtoRGB sets, since alpha is added from the
            // clone's opacity at render time.
            cloneColor = Color.HSBtoRGB(hue, 0.85f, 1.0f) & 0xFFFFFF;
        } else {
            cloneColor = ClientGlowManager.parseColor(emitter.color);
        }
        // Incremented before the spacing check, so the rainbow step advances even when this clone
        // is then skipped.
        emitter.stepIndex++;

        boolean isSlim = player.getSkin().model() == PlayerModelType.SLIM;
        Identifier skin = player.getSkin().body().texturePath();
        Vec3 look = player.getLookAngle();

        double backwardOffset = 1.2;
        // Offsets 1.2 blocks against the full look vector, vertical part included, so looking down
        // places the clone above the player's feet position.
        double spawnX = player.getX() - look.x * backwardOffset;
        double spawnY = player.getY() - look.y * backwardOffset;
        double spawnZ = player.getZ() - look.z * backwardOffset;

        if (!Double.isNaN(emitter.lastSpawnX)) {
            double dx = spawnX - emitter.lastSpawnX;
            double dy = spawnY - emitter.lastSpawnY;
            double dz = spawnZ - emitter.lastSpawnZ;
            // Skips a clone if it would land within 0.2 blocks (0.04 squared) of the previous one,
            // so a standing player does not pile up copies.
            if ((dx * dx + dy * dy + dz * dz) < 0.04) {
                return;
            }
        }

        // The spawn point is recorded before the renderer check, so the spacing check uses it even
        // if no clone is added below.
        emitter.lastSpawnX = spawnX;
        emitter.lastSpawnY = spawnY;
        emitter.lastSpawnZ = spawnZ;

        Matrix4f rotMatrix = new Matrix4f();
        if (mc.getEntityRenderDispatcher().getRenderer(player) instanceof AvatarRenderer avatarRenderer) {
            // 1. Snapshot the render state at partial tick 1.0
            AvatarRenderState state = (AvatarRenderState) avatarRenderer.createRenderState(player, 1.0F);
            // Light is frozen at spawn time, so a clone keeps the brightness of the spot where the
            // player stood.
            int lightCoords = state.lightCoords;
            
            // 2. Pose the renderer's model so its parts can be captured
            PlayerModel animModel = (PlayerModel) avatarRenderer.getModel();
            animModel.setupAnim(state);
            
            // 3. Extract matrix
            PoseStack poseStack = new PoseStack();
            avatarRenderer.setupRotations(state, poseStack, state.bodyRot, 69.0f);
            // Copied into a new matrix so the clone keeps its own rotation rather than a view into
            // the temporary pose stack.
            rotMatrix = new Matrix4f(poseStack.last().pose());
            
            CloneSnapshot clone = new CloneSnapshot(player.getId(), spawnX, spawnY, spawnZ,
                    rotMatrix, skin, isSlim, emitter.cloneDuration, emitter.opacity,
                    emitter.fadeOut, cloneColor, lightCoords);
            // Must follow setupAnim, because the part values copied here are the ones that call
            // just set on the renderer's model.
            clone.snapshotModel(animModel);
            ACTIVE_CLONES.add(clone);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, all trails and clones are dropped so nothing carries over into the
        // next world.
        if (mc.level == null) {
            ACTIVE_EMITTERS.clear();
            ACTIVE_CLONES.clear();
            return;
        }

        for (TrailEmitter emitter : ACTIVE_EMITTERS) {
            emitter.ticksRemaining--;
            // A clone is emitted while ticks remain; on the tick the counter reaches 0 the emitter
            // is removed instead.
            if (emitter.ticksRemaining > 0) {
                emitClone(emitter);
            } else {
                ACTIVE_EMITTERS.remove(emitter);
            }
        }

        for (CloneSnapshot clone : ACTIVE_CLONES) {
            clone.remainingTicks--;
            // A clone with duration 20 is removed on the twentieth tick after it spawned.
            if (clone.remainingTicks <= 0) {
                ACTIVE_CLONES.remove(clone);
            }
        }
    }

    private static PlayerModel getWideModel() {
        if (playerModelWide == null) {
            Minecraft mc = Minecraft.getInstance();
            // If entity models are not ready yet, the field stays null and the next call tries
            // again; the render loop skips clones while it is null.
            if (mc.getEntityModels() != null) {
                playerModelWide = new PlayerModel(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER), false);
            }
        }
        return playerModelWide;
    }

    private static PlayerModel getSlimModel() {
        if (playerModelSlim == null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.getEntityModels() != null) {
                playerModelSlim = new PlayerModel(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER_SLIM), true);
            }
        }
        return playerModelSlim;
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        if (ACTIVE_CLONES.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null || mc.gameRenderer == null || mc.gameRenderer.getMainCamera() == null) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        Vec3 camera = mc.gameRenderer.getMainCamera().position();
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);

        for (CloneSnapshot clone : ACTIVE_CLONES) {
            // For the local player in first person, clones within 2 blocks of the camera are
            // hidden. Farther clones are drawn only when their projection on the look direction is
            // at most -0.5, that is, behind the camera.
            if (mc.player != null && clone.playerId == mc.player.getId() && mc.options.getCameraType().isFirstPerson()) {
                double dx = clone.x - camera.x;
                double dy = clone.y - camera.y;
                double dz = clone.z - camera.z;

                if ((dx * dx + dy * dy + dz * dz) < (2.0 * 2.0)) {
                    continue;
                }

                Vec3 camLook = mc.player.getLookAngle();
                double dot = dx * camLook.x + dy * camLook.y + dz * camLook.z;

                if (dot > -2.0 * 0.25) {
                    continue;
                }
            }

            // Adds the partial tick so the fade moves smoothly between ticks. With total 20 and 10
            // ticks remaining at partial 0.5, progress is 10.5 / 20 ≈ 0.53.
            float elapsed = (clone.totalDuration - clone.remainingTicks) + partialTick;
            float progress = Mth.clamp(elapsed / clone.totalDuration, 0.0f, 1.0f);

            float alpha = clone.baseOpacity;
            if (clone.fadeOut) {
                alpha = clone.baseOpacity * (1.0f - progress);
            }

            // Clones that have faded to near zero are skipped rather than drawn invisibly.
            if (alpha <= 0.01f) continue;

            // Packs opacity into the top byte; alpha 0.5 gives 127, or 0x7F, combined with the
            // clone's RGB.
            int alphaInt = (int) (alpha * 255.0f);
            int argb = (alphaInt << 24) | (clone.color & 0xFFFFFF);

            poseStack.pushPose();
            // Positions are made relative to the camera because the event's pose stack is
            // camera-relative.
            poseStack.translate(
                    clone.x - camera.x,
                    clone.y - camera.y,
                    clone.z - camera.z
            );

            // Apply the saved rotation matrix
            poseStack.mulPose(clone.rotationMatrix);

            // Apply the player model's scale and offset
            poseStack.scale(-0.938f, -0.938f, 0.938f);
            poseStack.translate(0.0, -1.501, 0.0);

            PlayerModel model = clone.isSlim ? getSlimModel() : getWideModel();
            if (model != null) {
                // Writes this clone's saved pose onto the shared model. It must run before
                // renderToBuffer, or the clone would be drawn in the previous clone's pose.
                clone.applyTo(model);
                
                RenderType renderType = RenderTypes.entityTranslucent(clone.skin);
                VertexConsumer vertexConsumer = bufferSource.getBuffer(renderType);
                
                model.renderToBuffer(
                        poseStack,
                        vertexConsumer,
                        clone.lightCoords,
                        OverlayTexture.NO_OVERLAY,
                        argb
                );
            }

            poseStack.popPose();
        }
    }
}
