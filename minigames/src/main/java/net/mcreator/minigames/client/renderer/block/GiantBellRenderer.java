/*
 * Renders the giant bell block entity on the client. extractRenderState copies the block entity's
 * tick counter, shaking flag and click direction, plus the level's game time, into a per-frame
 * CustomRenderState. submit then reads only that state to build the pose stack and hands the
 * shared model to the node collector. While shaking, the bell tilts about a pivot above the block,
 * and the tilt's swing shrinks as its tick count grows. The static event handler binds the
 * renderer constructor to the GIANT_BELL block entity type.
 */
package net.mcreator.minigames.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.mcreator.minigames.block.entity.GiantBellBlockEntity;
import net.mcreator.minigames.client.model.Modelgiant_bell;
import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(Dist.CLIENT)
public class GiantBellRenderer implements BlockEntityRenderer<GiantBellBlockEntity, GiantBellRenderer.CustomRenderState> {
	private final CustomHierarchicalModel model;
	private final Identifier texture;

	GiantBellRenderer(BlockEntityRendererProvider.Context context) {
		// One model instance is baked here and reused for every giant bell this renderer draws.
		this.model = new CustomHierarchicalModel(context.bakeLayer(Modelgiant_bell.LAYER_LOCATION));
		this.texture = Identifier.parse("minigames:textures/block/giant_bell.png");
	}

	@Override
	public CustomRenderState createRenderState() {
		return new CustomRenderState();
	}

	@Override
	public void extractRenderState(GiantBellBlockEntity blockEntity, CustomRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
		BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
		state.blockEntity = blockEntity;
		state.blockState = blockEntity.getBlockState();
		// Game time is truncated to int, and the partial tick is added back so ageInTicks advances
		// smoothly between ticks.
		int tickCount = (int) blockEntity.getLevel().getGameTime();
		state.entityRenderState.ageInTicks = tickCount + partialTicks;
		// The bell's own counter, not game time, drives the swing curve in submit.
		state.ticks = blockEntity.ticks + partialTicks;
		state.shaking = blockEntity.shaking;
		state.clickDirection = blockEntity.clickDirection;
	}

	@Override
	public void submit(CustomRenderState renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
		poseStack.pushPose();

		// Switching on a null enum throws NullPointerException, so the swing also needs a recorded
		// direction and not only the shaking flag.
		if (renderState.shaking && renderState.clickDirection != null) {
			float shake = renderState.ticks;
			// At shake 0, sin(0) makes the angle 0. At shake ≈ 4.93 (π²/2), sin(1.571) is 1 and
			// the divisor is 4 + 1.64 = 5.64, so the angle is about 0.39 rad. The sine repeats
			// every 2π² ≈ 19.7 ticks, while the growing divisor damps each later swing.
			float angle = (float) (Math.sin(shake / Math.PI) / (4.0 + shake / 3.0) * 2.2);
			// Moving to the pivot (0.5, 2.7, 0.5), rotating, then moving back makes the bell tilt
			// about that point instead of the block corner.
			poseStack.translate(0.5, 2.7, 0.5);
			// North and south tilt about X with opposite signs, and east and west do the same
			// about Z. Any other direction, such as up or down, reuses the north tilt.
			switch (renderState.clickDirection) {
				case NORTH -> poseStack.mulPose(Axis.XP.rotation(-angle));
				case SOUTH -> poseStack.mulPose(Axis.XP.rotation(angle));
				case EAST -> poseStack.mulPose(Axis.ZP.rotation(-angle));
				case WEST -> poseStack.mulPose(Axis.ZP.rotation(angle));
				default -> poseStack.mulPose(Axis.XP.rotation(-angle));
			}
			poseStack.translate(-0.5, -2.7, -0.5);
		}

		// Mirroring X and Y flips the model. The next two translations then land it at world
		// offset (0.5, 1.5, 0.5) relative to the block: (-0.5, -0.5, 0.5) maps to (0.5, 0.5, 0.5),
		// and Y -1 maps to +1.
		poseStack.scale(-1f, -1f, 1f);
		poseStack.translate(-0.5, -0.5, 0.5);
		poseStack.translate(0.0f, -1f, 0.0f);

		// The pose must be complete before submitModel, since the model is drawn with whatever
		// pose its parts hold at that point.
		model.setupBlockEntityAnim(renderState.blockEntity, renderState.entityRenderState);

		// Light comes from the base state filled by extractBase, and the texture is drawn with a
		// cutout render type and no overlay.
		submitNodeCollector.submitModel(model, renderState.entityRenderState, poseStack, RenderTypes.entityCutout(texture), renderState.lightCoords, OverlayTexture.NO_OVERLAY, 0, null);

		poseStack.popPose();
	}

	@SubscribeEvent
	public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(MinigamesModBlockEntities.GIANT_BELL.get(), GiantBellRenderer::new);
	}

	/**
	 * Stores the values extractRenderState gathers each frame, so submit never has to read the
	 * block entity's live fields directly.
	 */
	public static class CustomRenderState extends BlockEntityRenderState {
		protected final LivingEntityRenderState entityRenderState = new LivingEntityRenderState();
		protected GiantBellBlockEntity blockEntity;
		protected BlockState blockState;
		public float ticks;
		public boolean shaking;
		public Direction clickDirection;
	}

	private static final class CustomHierarchicalModel extends Modelgiant_bell {
		public CustomHierarchicalModel(ModelPart root) {
			super(root);
		}

		/**
		 * If baking the given definition throws IllegalArgumentException, it bakes an empty,
		 * non-looping definition of length 0 instead of propagating the error.
		 */
		private KeyframeAnimation safeBake(AnimationDefinition source) {
			try {
				return source.bake(this.root);
			} catch (IllegalArgumentException e) {
				return new AnimationDefinition(0.0F, false, Map.of()).bake(this.root);
			}
		}

		public void setupBlockEntityAnim(GiantBellBlockEntity blockEntity, LivingEntityRenderState state) {
			// Every part is reset before setupAnim because the one model instance is shared across
			// all bells, and poses left from the previous frame or bell would otherwise carry
			// over.
			this.root().getAllParts().forEach(ModelPart::resetPose);
			super.setupAnim(state);
		}
	}

}
