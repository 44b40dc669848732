/*
 * Renders the crypt lurker mob with walk and slam keyframe animations, plus an emissive overlay
 * layer. EntityStateAdder registers a modifier that puts the entity into each render state under
 * ENTITY_KEY. The texture lookup and AnimatedModel.setupAnim both read that key, and fall back to
 * the default texture and an un-animated pose when it holds no entity. The emissive layer redraws
 * the same animated parent model, so it follows every pose the base model takes.
 */
package net.mcreator.minigames.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.mcreator.minigames.client.model.Modelcrypt_lurker;
import net.mcreator.minigames.client.model.animations.crypt_lurkerAnimation;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

public class CryptLurkerRenderer extends MobRenderer<CryptLurkerEntity, LivingEntityRenderState, Modelcrypt_lurker> {

	private final Identifier entityTexture = Identifier.parse("minigames:textures/entities/crypt_lurker.png");

	public CryptLurkerRenderer(EntityRendererProvider.Context context) {
		super(context, new CryptLurkerRenderer.AnimatedModel(context.bakeLayer(Modelcrypt_lurker.LAYER_LOCATION)), 0.5f);
		// Adds a layer that submits the parent model a second time with the emissive texture,
		// drawn through the eyes render type on top of the base pass.
		this.addLayer(new RenderLayer<>(this) {
			private final Identifier LAYER_TEXTURE = Identifier.parse("minigames:textures/entities/crypt_lurker_emissive.png");
			// The render type is created once per layer instance rather than on each submit.
			private final RenderType RENDER_TYPE = RenderTypes.eyes(LAYER_TEXTURE);
			@Override
			public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int light, LivingEntityRenderState state, float headYaw, float headPitch) {
				// Overlay coordinates come from the render state, so hurt and death tinting also
				// apply to the emissive pass; the outline color is passed through from the state.
				submitNodeCollector.submitModel(this.getParentModel(), state, poseStack, RENDER_TYPE, light, LivingEntityRenderer.getOverlayCoords(state, 0F), state.outlineColor, null);
			}
		});
	}

	@Override
	public LivingEntityRenderState createRenderState() {
		return new LivingEntityRenderState();
	}

	@Override
	public void extractRenderState(CryptLurkerEntity entity, LivingEntityRenderState renderState, float partialTick) {
		super.extractRenderState(entity, renderState, partialTick);
	}

	public Identifier getTextureLocation(LivingEntityRenderState state) {
		CryptLurkerEntity currentEntity = state.getRenderData(ENTITY_KEY);
		// With no entity in the render state, the default texture is used; otherwise a getTexture
		// name such as "foo" maps to minigames:textures/entities/foo.png.
		return currentEntity != null && currentEntity.getTexture() != "crypt_lurker" ? Identifier.parse("minigames:textures/entities/" + currentEntity.getTexture() + ".png") : entityTexture;
	}

	private static final class AnimatedModel extends Modelcrypt_lurker {

		private final KeyframeAnimation walk;
		private final KeyframeAnimation slam;

		public AnimatedModel(ModelPart root) {
			super(root);
			this.walk = safeBake(crypt_lurkerAnimation.walk);
			this.slam = safeBake(crypt_lurkerAnimation.slam);
		}

		/**
		 * Baking falls back to an empty, zero-length animation when IllegalArgumentException is
		 * thrown, so a definition that cannot be baked against this model does not stop the
		 * renderer from being created.
		 */
		private KeyframeAnimation safeBake(AnimationDefinition source) {
			try {
				return source.bake(this.root);
			} catch (IllegalArgumentException ignored) {
				return new AnimationDefinition(0, false, Map.of()).bake(this.root);
			}
		}

		@Override
		public void setupAnim(LivingEntityRenderState state) {
			// Clears every part back to its default pose first, because the animations below apply
			// on top of the current pose.
			this.root().getAllParts().forEach(ModelPart::resetPose);
			CryptLurkerEntity entity = state.getRenderData(ENTITY_KEY);
			if (entity != null) {
				// Walk is applied before slam, each with its own entity animation state and the
				// state's tick age.
				this.walk.apply(entity.animationState0, state.ageInTicks, 1f);
				this.slam.apply(entity.animationState1, state.ageInTicks, 1f);
			}
			super.setupAnim(state);
		}

	}

	/**
	 * Key under which the modifier stores the entity and both the texture lookup and the model
	 * read it back.
	 */
	public static final ContextKey<CryptLurkerEntity> ENTITY_KEY = new ContextKey<>(Identifier.parse("minigames:crypt_lurker_entity"));

	@EventBusSubscriber(Dist.CLIENT)
	public static class EntityStateAdder {
		@SubscribeEvent
		private static void registerRenderStateModifiersEvent(RegisterRenderStateModifiersEvent event) {
			// Called for each render-state extraction by this renderer, attaching the current
			// entity to the state.
			event.registerEntityModifier(CryptLurkerRenderer.class, (entity, renderState) -> renderState.setRenderData(ENTITY_KEY, entity));
		}
	}
}
