// Stand-in for the host's BlockEntityRendererProvider (Minecraft).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /**
     * Wraps only the model set; the game's context also supplies the font.
     */
    class Context {
        private final EntityModelSet modelSet;
        public Context(EntityModelSet modelSet) { this.modelSet = modelSet; }
        public ModelPart bakeLayer(ModelLayerLocation loc) { return modelSet.bakeLayer(loc); }
    }
}
