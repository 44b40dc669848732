// Stand-in for the host's Model (Minecraft).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public abstract class Model<S> {
    protected final ModelPart root;
    protected final Function<Identifier, RenderType> renderType;
    private final List<ModelPart> allParts;

    public Model(ModelPart root, Function<Identifier, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
        this.allParts = root.getAllParts();
    }

    public final RenderType renderType(Identifier texture) { return renderType.apply(texture); }
    public final ModelPart root() { return root; }
    public final List<ModelPart> allParts() { return allParts; }
    public void setupAnim(S state) { resetPose(); }
    public final void resetPose() { for (ModelPart p : allParts) p.resetPose(); }
    public final void renderToBuffer(PoseStack ps, VertexConsumer out, int light, int overlay, int color) { root.render(ps, out, light, overlay, color); }
    public final void renderToBuffer(PoseStack ps, VertexConsumer out, int light, int overlay) { renderToBuffer(ps, out, light, overlay, 0xFFFFFFFF); }
}
