/*
 * Implements a crossbow that holds several arrows and is reloaded one arrow at a time. Using it
 * while crouching runs a draw of load_time ticks that adds one arrow, up to a cap taken from the
 * stack's effect_potency. Using it while standing fires one loaded arrow through the projectile
 * procedure. The arrow count is kept in the stack's custom data under "loaded_arrows". A single
 * arrow in the charged-projectiles component is what makes isCharged true. getLoadState turns draw
 * progress into model stages 0 to 4 for LoadstateProperty.
 */
package net.mcreator.minigames.item;

import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.procedures.GetItemAttributeProcedure;
import net.mcreator.minigames.procedures.QuickdrawCrossbowDescriptionProcedure;
import net.mcreator.minigames.procedures.ShootProjectileProcedure;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class QuickdrawCrossbowItem extends CrossbowItem {
	/**
	 * These sound flags sit on the item instance rather than on the stack. They keep each loading
	 * sound to one play per draw and are reset whenever a draw starts or ends.
	 */
	private boolean startSoundPlayed = false;
	private boolean midSoundPlayed = false;

	public QuickdrawCrossbowItem(Item.Properties properties) {
		super(properties.stacksTo(1).fireResistant().attributes(ItemAttributeModifiers.builder().add(Attributes.ATTACK_SPEED, new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "quickdraw_crossbow_0"), -2.4, AttributeModifier.Operation.ADD_VALUE),
				EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.SALVAGE_VALUE, new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "quickdraw_crossbow_1"), 35, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.REPAIR_VALUE,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "quickdraw_crossbow_2"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.LOAD_TIME, new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "quickdraw_crossbow_3"), 35, AttributeModifier.Operation.ADD_VALUE),
				EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.RANGED_DAMAGE, new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "quickdraw_crossbow_4"), 4, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
				.add(MinigamesModAttributes.EFFECT_POTENCY, new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "quickdraw_crossbow_5"), 6, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build()));
	}

	public static int getMaxArrows(ItemStack stack) {
		double potency = GetItemAttributeProcedure.execute(stack, "minigames:effect_potency");
		// Rounds the attribute and never goes below one; for example, potency 6 allows 6 arrows,
		// and 0.4 rounds to 0 but still allows 1.
		return Math.max(1, (int) Math.round(potency));
	}

	public static int getLoadedArrows(ItemStack stack) {
		if (!isCharged(stack))
			return 0;
		int stored = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getIntOr("loaded_arrows", 0);
		// A charged stack with a missing or zero tag still counts as one arrow, matching the
		// vanilla single-arrow load.
		return Math.max(1, stored);
	}

	public static void setLoadedArrows(ItemStack stack, int value) {
		// Zero or negative empties the charged projectiles, so isCharged becomes false, and stores
		// 0 in the tag.
		if (value <= 0) {
			stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
			CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("loaded_arrows", 0));
			stack.setCount(1);
			return;
		}
		// Exactly one arrow template is stored whatever the count; the real count lives only in
		// the custom-data tag.
		stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(ItemStackTemplate.fromNonEmptyStack(new ItemStack(Items.ARROW))));
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("loaded_arrows", value));
		stack.setCount(1);
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
		return ItemUseAnimation.CROSSBOW;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// The draw is complete after load_time ticks; like a crossbow's, the use lasts a few ticks longer.
		return (int) GetItemAttributeProcedure.execute(itemstack, "minigames:load_time") + 3;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
		String _mcreatorTLA = QuickdrawCrossbowDescriptionProcedure.execute(stack);
		if (_mcreatorTLA != null) {
			for (String stringLine : _mcreatorTLA.split("\n"))
				tooltip.accept(Component.literal(stringLine));
		}
	}

	@Override
	public InteractionResult use(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		boolean readyToFire = getLoadedArrows(stack) > 0;
		// Crouching selects loading, and standing selects firing.
		boolean crouching = player.isShiftKeyDown() || player.isCrouching();
		if (!crouching) {
			if (readyToFire) {
				performShooting(world, player, hand, stack, 3.15f, 1.0f, null);
				return InteractionResult.CONSUME;
			}

			return InteractionResult.FAIL;
		}

		// A full crossbow refuses to start a draw.
		if (getLoadedArrows(stack) >= getMaxArrows(stack))
			return InteractionResult.FAIL;

		startSoundPlayed = false;
		midSoundPlayed = false;
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
		if (!level.isClientSide()) {
			// Progress is the ticks used so far divided by load_time. With load_time 35 the use
			// lasts 38 ticks: at 31 ticks remaining, 7/35 = 0.2 plays the start sound; at 20
			// remaining, 18/35 ≈ 0.51 plays the middle sound; at 3 remaining, 35/35 = 1 loads.
			float progress = (float) (stack.getUseDuration(entity) - remainingUseTicks) / (float) GetItemAttributeProcedure.execute(stack, "minigames:load_time");

			if (progress < 0.2F) {
				startSoundPlayed = false;
				midSoundPlayed = false;
			}
			if (progress >= 0.2F && !startSoundPlayed) {
				startSoundPlayed = true;
				level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.CROSSBOW_LOADING_START, entity.getSoundSource(), 0.5f, 1);
			}
			if (progress >= 0.5F && !midSoundPlayed) {
				midSoundPlayed = true;
				level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.CROSSBOW_LOADING_MIDDLE, entity.getSoundSource(), 0.5f, 1);
			}
			// Each draw adds at most one arrow and then ends the use, so filling to the cap takes
			// one crouch-use per arrow.
			if (progress >= 1f) {
				int current = getLoadedArrows(stack);
				int max = getMaxArrows(stack);
				if (current < max) {
					setLoadedArrows(stack, current + 1);
				}
				level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.CROSSBOW_LOADING_END, entity.getSoundSource(), 1, 1);
				entity.stopUsingItem();
			}
		}
	}

	@Override
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
		// Releasing early loads nothing; only the sound flags are reset.
		startSoundPlayed = false;
		midSoundPlayed = false;
		return false;
	}

	@Override
	public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack stack, float power, float uncertainty, @Nullable LivingEntity target) {
		// Consume one loaded arrow per shot.
		int current = getLoadedArrows(stack);
		// Runs on both sides so the client's count stays in step; it never goes below zero, and
		// reaching zero clears the charged state.
		setLoadedArrows(stack, Math.max(0, current - 1));

		if (!level.isClientSide()) {
			// The projectile is spawned only on the server, with damage read from the stack's
			// ranged_damage attribute.
			ShootProjectileProcedure.execute(level, shooter, GetItemAttributeProcedure.execute(stack, "minigames:ranged_damage"), 0, 0.8, 0, 2, "arrow");
		}

		level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), SoundEvents.CROSSBOW_SHOOT, shooter.getSoundSource(), 1.0F, 1.0F);
	}

	@Override
	public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, @Nullable EquipmentSlot equipmentSlot) {
		super.inventoryTick(stack, world, entity, equipmentSlot);
		// Forces the stack size back to one on every inventory tick.
		if (stack.getCount() != 1)
			stack.setCount(1);
	}

	public record LoadstateProperty() implements RangeSelectItemModelProperty {
		public static final MapCodec<LoadstateProperty> MAP_CODEC = MapCodec.unit(new LoadstateProperty());

		@Override
		public float get(ItemStack itemStackToRender, @Nullable ClientLevel clientWorld, @Nullable ItemOwner entity, int seed) {
			// Owners that are not entities always get stage 0.
			return entity instanceof Entity owner ? (float) getLoadState(owner, itemStackToRender) : 0.0F;
		}

		@Override
		public MapCodec<? extends RangeSelectItemModelProperty> type() {
			return MAP_CODEC;
		}
	}

	public static double getLoadState(Entity entity, ItemStack itemstack) {
		if (entity == null) {
			return 0;
		}
		// Identity check: only the exact stack being drawn shows draw stages.
		if (entity instanceof LivingEntity living && living.isUsingItem() && living.getUseItem() == itemstack) {
			double loadTime = GetItemAttributeProcedure.execute(itemstack, "minigames:load_time");
			if (loadTime <= 0.0) {
				// A non-positive load_time falls back to 35 ticks, which avoids dividing by zero.
				loadTime = 35.0;
			}
			double progress = living.getTicksUsingItem() / loadTime;
			if (progress <= 0.0) {
				return 0;
			}
			// With load_time 35: 10 ticks gives 0.29, stage 1; 20 gives 0.57, stage 2; 30 gives
			// 0.86, stage 3; 34 gives 0.97, stage 4.
			if (progress < 0.35) {
				return 1;
			}
			if (progress < 0.6) {
				return 2;
			}
			if (progress < 0.95) {
				return 3;
			}
			return 4;
		}
		// When it is not being drawn, a charged crossbow shows the full stage 4, and an empty one
		// shows stage 0.
		if (isCharged(itemstack)) {
			return 4;
		}
		return 0;
	}
}
