// Stand-in for the host's SubmitNodeCollector (Minecraft).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

// Records every submission; models and custom geometry are drawn at once into a recording buffer.
public class SubmitNodeCollector {
    public interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer consumer); }

    public record ModelSubmit(Model<?> model, Object state, Matrix4f pose, RenderType renderType, int light, int overlay, int tint, int outlineColor, BufferBuilder buffer) {}
    public record FlameSubmit(PoseStack.Pose pose, EntityRenderState state, Quaternionf rotation) {}
    public record GeometrySubmit(Matrix4f pose, RenderType renderType, BufferBuilder buffer) {}
    public record OutlineSubmit(Entity entity, int color) {}

    public final List<ModelSubmit> models = new ArrayList<>();
    public final List<GeometrySubmit> geometry = new ArrayList<>();
    public final List<FlameSubmit> flames = new ArrayList<>();
    public final List<OutlineSubmit> outlines = new ArrayList<>(); // the entities drawn with a glow outline, and its colour

    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int outlineColor,
            ModelFeatureRenderer.CrumblingOverlay crumbling) {
        submitModel(model, state, poseStack, renderType, light, overlay, -1, outlineColor, crumbling);
    }

    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int tint, int outlineColor,
            ModelFeatureRenderer.CrumblingOverlay crumbling) {
        BufferBuilder buf = new BufferBuilder(renderType);
        model.renderToBuffer(poseStack, buf, light, overlay, tint);
        models.add(new ModelSubmit(model, state, new Matrix4f(poseStack.last().pose()), renderType, light, overlay, tint, outlineColor, buf));
    }

    public void submitFlame(PoseStack poseStack, EntityRenderState state, Quaternionf rotation) {
        PoseStack.Pose p = poseStack.last();
        PoseStack copy = new PoseStack();
        copy.last().pose().set(p.pose());
        copy.last().normal().set(p.normal());
        flames.add(new FlameSubmit(copy.last(), state, rotation));
    }

    // custom geometry is drawn when the frame's submits are done (flush), as the game draws it after collecting: batches appended to later are whole
    private final List<Runnable> pendingGeometry = new ArrayList<>();
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        BufferBuilder buf = new BufferBuilder(renderType);
        PoseStack copy = new PoseStack();
        copy.last().pose().set(poseStack.last().pose());
        copy.last().normal().set(poseStack.last().normal());
        pendingGeometry.add(() -> renderer.render(copy.last(), buf));
        geometry.add(new GeometrySubmit(new Matrix4f(poseStack.last().pose()), renderType, buf));
    }
    public void flush() {
        for (Runnable r : pendingGeometry) r.run();
        pendingGeometry.clear();
    }
}
