/*
 * Builds a single oversized box model for a bell. The model has no pose logic, so the bell renders
 * in the pose set by createBodyLayer. The constructor reads back the baked part by the same "bell"
 * name used there.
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

// Placeholder geometry: one 3 x 4.125 x 3 block bell
public class Modelgiant_bell extends EntityModel<LivingEntityRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("minigames", "modelgiant_bell"), "main");
	public final ModelPart bell;

	public Modelgiant_bell(ModelPart root) {
		super(root);
		this.bell = root.getChild("bell");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// 48 x 66 x 48 pixels at 16 per block is 3 x 4.125 x 3 blocks. The box runs from -66 to 0
		// around a pivot at 24, so its bottom sits at the ground line y = 24.
		PartDefinition bell = partdefinition.addOrReplaceChild("bell", CubeListBuilder.create().texOffs(0, 0).addBox(-24.0F, -66.0F, -24.0F, 48.0F, 66.0F, 48.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));
		// The large 256 x 256 texture is needed because the box's faces span up to 48 + 48 + 48 +
		// 48 = 192 pixels across.
		return LayerDefinition.create(meshdefinition, 256, 256);
	}

	@Override
	public void setupAnim(LivingEntityRenderState livingEntityRenderState) {
	}
}
