// Stand-in for the host's EntityRendererProvider (Minecraft).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /**
     * Carries only the dispatcher and model set; the game's context also supplies the font.
     */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;
        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet) { this.dispatcher = dispatcher; this.modelSet = modelSet; }
        public EntityRenderDispatcher getEntityRenderDispatcher() { return dispatcher; }
        public ModelPart bakeLayer(ModelLayerLocation loc) { return modelSet.bakeLayer(loc); }
    }
}
