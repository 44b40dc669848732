/*
 * Defines the block model of a shield-carrying creature from named bones that hold textured boxes,
 * for a 128 by 128 texture. createBodyLayer builds the bone tree: a root entity bone holds the
 * body and both legs, and the body holds the head and both arms. Each arm and leg has a lower
 * segment, and the right lower arm carries the shield. The constructor takes a root baked from
 * that tree and looks up the bones by the same names. setupAnim reads pose values from the render
 * state each frame.
 */
package net.mcreator.minigames.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public class Modelcrypt_lurker extends EntityModel<LivingEntityRenderState> {
	/**
	 * Key for this model's layer, under the minigames namespace with the layer name main; a root
	 * passed to the constructor must come from the definition built by createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("minigames", "modelcrypt_lurker"), "main");
	/**
	 * Only the bones are kept as fields; the cube_rN boxes under them are reached through their
	 * parents.
	 */
	public final ModelPart entity;
	public final ModelPart body;
	public final ModelPart head;
	public final ModelPart right_arm;
	public final ModelPart right_arm2;
	public final ModelPart shield;
	public final ModelPart left_arm;
	public final ModelPart left_arm2;
	public final ModelPart right_leg;
	public final ModelPart right_leg2;
	public final ModelPart left_leg;
	public final ModelPart left_leg2;

	/**
	 * Each lookup starts from a field set on an earlier line, so a parent must be fetched before
	 * its children. Every name must match one added in createBodyLayer, or the lookup fails.
	 */
	public Modelcrypt_lurker(ModelPart root) {
		super(root);
		this.entity = root.getChild("entity");
		this.body = this.entity.getChild("body");
		this.head = this.body.getChild("head");
		this.right_arm = this.body.getChild("right_arm");
		this.right_arm2 = this.right_arm.getChild("right_arm2");
		// The shield hangs from right_arm2, so turning either right arm bone also moves the
		// shield.
		this.shield = this.right_arm2.getChild("shield");
		this.left_arm = this.body.getChild("left_arm");
		this.left_arm2 = this.left_arm.getChild("left_arm2");
		this.right_leg = this.entity.getChild("right_leg");
		this.right_leg2 = this.right_leg.getChild("right_leg2");
		this.left_leg = this.entity.getChild("left_leg");
		this.left_leg2 = this.left_leg.getChild("left_leg2");
	}

	/**
	 * Bones are empty parts with a pivot offset, and the visible boxes sit in cube_rN children
	 * with their own tilt, so turning a bone keeps each box's tilt. Offsets add up along the tree:
	 * the body pivot is (0,20,-4) plus (0,-12,5), which gives (0,8,1). The head pivot then lands
	 * at (0,1,-4). Rotations are in radians, so 0.2182 is about 12.5 degrees about X.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Every other part hangs from this bone, so moving or turning it moves the whole model.
		PartDefinition entity = partdefinition.addOrReplaceChild("entity", CubeListBuilder.create(), PartPose.offset(0.0F, 20.0F, -4.0F));
		PartDefinition body = entity.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, -12.0F, 5.0F));
		// Two overlapping torso boxes, 19x23x11 and 18x22x10, both get the same 0.2182 tilt, but
		// they read different texture regions.
		PartDefinition cube_r1 = body.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(68, 94).addBox(-9.0F, -23.2628F, -6.6999F, 19.0F, 23.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.45F, 0.025F, 0.975F, 0.2182F, 0.0F, 0.0F));
		PartDefinition cube_r2 = body.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 96).addBox(-9.0F, -22.2628F, -5.6999F, 18.0F, 22.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.6F, 0.7F, 0.2182F, 0.0F, 0.0F));
		PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, -7.0F, -5.0F));
		PartDefinition cube_r3 = head.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(0, 57).addBox(-6.0F, -11.2628F, -4.6999F, 10.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.1F, -14.0F, 1.1F, 0.2182F, 0.0F, 0.0F));
		// The right arm pivot is turned about all three axes, while the left arm only turns about
		// X, so the two arms rest in different poses.
		PartDefinition right_arm = body.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(-9.9F, -18.9F, -5.0F, -0.4949F, -0.0208F, -0.0348F));
		PartDefinition cube_r4 = right_arm.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(86, 0).addBox(-6.0F, -3.0237F, -4.2164F, 6.0F, 11.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -0.8866F, 2.0776F, 0.2182F, 0.0F, 0.0F));
		PartDefinition right_arm2 = right_arm.addOrReplaceChild("right_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(-3.501F, 6.7278F, 3.8773F, -0.6109F, 0.0F, 0.0F));
		PartDefinition cube_r5 = right_arm2.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(0, 75).addBox(-2.0F, -2.0948F, -4.8658F, 6.0F, 13.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.1356F, 0.5753F, 0.2182F, 0.0F, 0.0F));
		// The shield pivot sits at the lower end of the forearm and is turned about 1.2654 rad
		// about X. Its four boxes share a 0.2618 tilt and differ in z offset only by a few
		// thousandths.
		PartDefinition shield = right_arm2.addOrReplaceChild("shield", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.5F, 11.6982F, 0.568F, 1.2654F, 0.0F, 0.0F));
		PartDefinition cube_r6 = shield.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(58, 20).addBox(-6.0F, 13.0F, -1.0F, 13.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -5.9565F, -1.5951F, 0.2618F, 0.0F, 0.0F));
		PartDefinition cube_r7 = shield.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(36, 57).addBox(-6.0F, 17.0F, -1.0F, 7.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -5.9565F, -1.5981F, 0.2618F, 0.0F, 0.0F));
		PartDefinition cube_r8 = shield.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(56, 56).addBox(-8.0F, -12.0F, -1.0F, 13.0F, 29.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -5.9565F, -1.5991F, 0.2618F, 0.0F, 0.0F));
		PartDefinition cube_r9 = shield.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(58, 29).addBox(-9.0F, -11.0F, -1.0F, 17.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -5.9565F, -1.5961F, 0.2618F, 0.0F, 0.0F));
		PartDefinition left_arm = body.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(9.0F, -20.0F, -6.0F, -0.1309F, 0.0F, 0.0F));
		// This box uses the same texture offset (86,0) as the right upper arm, but it starts at x
		// 0 instead of -6, so it extends to the other side of its pivot.
		PartDefinition cube_r10 = left_arm.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(86, 0).addBox(0.0F, -3.0237F, -4.2164F, 6.0F, 11.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.11F, 0.0134F, 2.0776F, 0.2182F, 0.0F, 0.0F));
		PartDefinition left_arm2 = left_arm.addOrReplaceChild("left_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(4.1F, 7.6278F, 3.8773F, -0.1309F, 0.0F, 0.0F));
		PartDefinition cube_r11 = left_arm2.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(0, 75).addBox(-3.0F, -1.0948F, -4.8658F, 6.0F, 12.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, 0.1356F, 0.5753F, 0.2182F, 0.0F, 0.0F));
		PartDefinition right_leg = entity.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offset(-4.9F, -12.5F, 4.4F));
		// Both upper leg boxes read texture offset (2,77), so the legs share one texture region.
		PartDefinition cube_r12 = right_leg.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(2, 77).addBox(-3.0F, -4.5F, -3.0F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 4.3778F, -0.4977F, -0.0436F, 0.0F, 0.0F));
		PartDefinition right_leg2 = right_leg.addOrReplaceChild("right_leg2", CubeListBuilder.create(), PartPose.offset(0.0F, 8.7278F, -0.5227F));
		PartDefinition cube_r13 = right_leg2.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(88, 3).addBox(-3.0F, 0.9052F, -3.8658F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.001F, -1.5644F, 0.5753F, 0.1309F, 0.0F, 0.0F));
		PartDefinition left_leg = entity.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offset(5.0F, -12.1F, 3.8F));
		PartDefinition cube_r14 = left_leg.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(2, 77).addBox(-3.0F, -4.5F, -3.0F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1F, 3.9778F, 0.1023F, -0.0436F, 0.0F, 0.0F));
		PartDefinition left_leg2 = left_leg.addOrReplaceChild("left_leg2", CubeListBuilder.create(), PartPose.offset(0.1F, 8.3278F, -0.4227F));
		PartDefinition cube_r15 = left_leg2.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(88, 2).addBox(-3.0F, 0.9051F, -3.8667F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.001F, -1.5644F, 1.0763F, 0.1309F, 0.0F, 0.0F));
		// Every box must unwrap inside these 128 by 128 texels. A box unwraps to 2*(depth+width)
		// by depth+height, so cube_r1 at (68,94) needs 2*(11+19)=60 by 11+23=34. That ends exactly
		// at (128,128).
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public void setupAnim(LivingEntityRenderState livingEntityRenderState) {
		float limbSwing = livingEntityRenderState.walkAnimationPos; // Bewegungsphase
		float limbSwingAmount = livingEntityRenderState.walkAnimationSpeed; // Bewegungsgeschwindigkeit
		float ageInTicks = livingEntityRenderState.ageInTicks; // Alter in Ticks
		float netHeadYaw = livingEntityRenderState.yRot; // Kopfdrehung
		float headPitch = livingEntityRenderState.xRot; // Kopfneigung
	}
}
