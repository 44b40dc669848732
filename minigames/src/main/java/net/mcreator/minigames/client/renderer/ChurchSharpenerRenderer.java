/*
 * Renders the church sharpener mob with three keyframe animations, each driven by one of the
 * entity's animation states. A render-state modifier registered in EntityStateAdder copies the
 * entity into every LivingEntityRenderState under ENTITY_KEY. getTextureLocation and
 * AnimatedModel.setupAnim read the entity back from there. When it is absent, the default texture
 * is used and no animation is applied.
 */
package net.mcreator.minigames.client.renderer;

import java.util.Map;

import net.mcreator.minigames.client.model.Modelchurch_sharpener;
import net.mcreator.minigames.client.model.animations.church_sharpenerAnimation;
import net.mcreator.minigames.entity.ChurchSharpenerEntity;
import net.mcreator.minigames.procedures.AnimationWalkingProcedure;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

public class ChurchSharpenerRenderer extends MobRenderer<ChurchSharpenerEntity, LivingEntityRenderState, Modelchurch_sharpener> {

	private final Identifier entityTexture = Identifier.parse("minigames:textures/entities/church_sharpener.png");

	public ChurchSharpenerRenderer(EntityRendererProvider.Context context) {
		// The model is built from the baked layer and wrapped in AnimatedModel; 0.5f is the shadow
		// radius.
		super(context, new ChurchSharpenerRenderer.AnimatedModel(context.bakeLayer(Modelchurch_sharpener.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public LivingEntityRenderState createRenderState() {
		return new LivingEntityRenderState();
	}

	@Override
	public void extractRenderState(ChurchSharpenerEntity entity, LivingEntityRenderState renderState, float partialTick) {
		super.extractRenderState(entity, renderState, partialTick);
	}

	public Identifier getTextureLocation(LivingEntityRenderState state) {
		ChurchSharpenerEntity currentEntity = state.getRenderData(ENTITY_KEY);
		// With no entity in the render state, the fixed default texture is returned; otherwise the
		// texture name from getTexture, for example "foo", becomes
		// minigames:textures/entities/foo.png.
		return currentEntity != null && currentEntity.getTexture() != "church_sharpener" ? Identifier.parse("minigames:textures/entities/" + currentEntity.getTexture() + ".png") : entityTexture;
	}

	private static final class AnimatedModel extends Modelchurch_sharpener {

		private final KeyframeAnimation sharpening;
		private final KeyframeAnimation chase;
		private final KeyframeAnimation stun;

		public AnimatedModel(ModelPart root) {
			super(root);
			this.sharpening = safeBake(church_sharpenerAnimation.sharpening);
			this.chase = safeBake(church_sharpenerAnimation.chase);
			this.stun = safeBake(church_sharpenerAnimation.stun);
		}

		/**
		 * If baking against this model's root throws IllegalArgumentException, a zero-length,
		 * non-looping, empty definition is baked instead. The model still constructs, and that
		 * animation moves nothing.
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
			// Resets every part before applying animations, so transforms from the previous frame
			// do not build up.
			this.root().getAllParts().forEach(ModelPart::resetPose);
			ChurchSharpenerEntity entity = state.getRenderData(ENTITY_KEY);
			if (entity != null) {
				// Animations are applied in a fixed order, sharpening, chase and then stun, each
				// against its own animation state and the state's tick age.
				this.sharpening.apply(entity.animationState0, state.ageInTicks, 1f);
				this.chase.apply(entity.animationState1, state.ageInTicks, 1f);
				// The chase walk cycle is driven by limb-swing position and speed only while the
				// procedure returns true for this entity.
				if (AnimationWalkingProcedure.execute(entity))
					this.chase.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 1.2f, 1.0F);
				this.stun.apply(entity.animationState2, state.ageInTicks, 1f);
			}
			super.setupAnim(state);
		}

	}

	public static final ContextKey<ChurchSharpenerEntity> ENTITY_KEY = new ContextKey<>(Identifier.parse("minigames:church_sharpener_entity"));

	@EventBusSubscriber(Dist.CLIENT)
	public static class EntityStateAdder {
		@SubscribeEvent
		private static void registerRenderStateModifiersEvent(RegisterRenderStateModifiersEvent event) {
			// Runs per render-state extraction for this renderer, storing a reference to the live
			// entity for later lookup.
			event.registerEntityModifier(ChurchSharpenerRenderer.class, (entity, renderState) -> renderState.setRenderData(ENTITY_KEY, entity));
		}
	}
}
