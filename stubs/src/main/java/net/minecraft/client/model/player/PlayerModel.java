// Stand-in for the host's PlayerModel (Minecraft).
package net.minecraft.client.model.player;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Mth;

public class PlayerModel extends EntityModel<AvatarRenderState> {
    public final ModelPart head, hat, body, jacket, rightArm, leftArm, rightSleeve, leftSleeve, rightLeg, leftLeg, rightPants, leftPants;
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderTypes::entityTranslucent);
        this.slim = slim;
        head = root.getChild("head"); hat = head.getChild("hat");
        body = root.getChild("body"); jacket = body.getChild("jacket");
        rightArm = root.getChild("right_arm"); rightSleeve = rightArm.getChild("right_sleeve");
        leftArm = root.getChild("left_arm"); leftSleeve = leftArm.getChild("left_sleeve");
        rightLeg = root.getChild("right_leg"); rightPants = rightLeg.getChild("right_pants");
        leftLeg = root.getChild("left_leg"); leftPants = leftLeg.getChild("left_pants");
    }

    public static MeshDefinition createMesh(CubeDeformation g, boolean slim) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        float armW = slim ? 3.0F : 4.0F;
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8, g), PartPose.ZERO);
        head.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(32, 0).addBox(-4, -8, -4, 8, 8, 8, g.extend(0.5F)), PartPose.ZERO);
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4, g), PartPose.ZERO);
        body.addOrReplaceChild("jacket", CubeListBuilder.create().texOffs(16, 32).addBox(-4, 0, -2, 8, 12, 4, g.extend(0.25F)), PartPose.ZERO);
        PartDefinition ra = root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-armW + 1, -2, -2, armW, 12, 4, g), PartPose.offset(-5, 2, 0));
        ra.addOrReplaceChild("right_sleeve", CubeListBuilder.create().texOffs(40, 32).addBox(-armW + 1, -2, -2, armW, 12, 4, g.extend(0.25F)), PartPose.ZERO);
        PartDefinition la = root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(32, 48).addBox(-1, -2, -2, armW, 12, 4, g), PartPose.offset(5, 2, 0));
        la.addOrReplaceChild("left_sleeve", CubeListBuilder.create().texOffs(48, 48).addBox(-1, -2, -2, armW, 12, 4, g.extend(0.25F)), PartPose.ZERO);
        PartDefinition rl = root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4, g), PartPose.offset(-1.9F, 12, 0));
        rl.addOrReplaceChild("right_pants", CubeListBuilder.create().texOffs(0, 32).addBox(-2, 0, -2, 4, 12, 4, g.extend(0.25F)), PartPose.ZERO);
        PartDefinition ll = root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(16, 48).addBox(-2, 0, -2, 4, 12, 4, g), PartPose.offset(1.9F, 12, 0));
        ll.addOrReplaceChild("left_pants", CubeListBuilder.create().texOffs(0, 48).addBox(-2, 0, -2, 4, 12, 4, g.extend(0.25F)), PartPose.ZERO);
        return mesh;
    }

    // Head follows the look, limbs swing with the walk animation.
    @Override
    public void setupAnim(AvatarRenderState state) {
        super.setupAnim(state);
        // This poses only the head look and the walk swing of arms and legs; the game's humanoid
        // setupAnim also poses crouching, riding, item use and attack swings.
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        float pos = state.walkAnimationPos, speed = state.walkAnimationSpeed;
        rightArm.xRot = Mth.cos(pos * 0.6662F + (float) Math.PI) * 2.0F * speed * 0.5F;
        leftArm.xRot = Mth.cos(pos * 0.6662F) * 2.0F * speed * 0.5F;
        rightLeg.xRot = Mth.cos(pos * 0.6662F) * 1.4F * speed;
        leftLeg.xRot = Mth.cos(pos * 0.6662F + (float) Math.PI) * 1.4F * speed;
    }
}
