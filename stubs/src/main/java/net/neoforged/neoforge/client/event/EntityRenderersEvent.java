// Stand-in for the host's EntityRenderersEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import java.util.function.Supplier;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    // Adds the layer definitions to the model set.
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final EntityModelSet models;
        public RegisterLayerDefinitions(EntityModelSet models) { this.models = models; }
        /**
         * The supplier is called at once and its result goes straight into the given model set,
         * while NeoForge only records the supplier and reads it when the layer definitions are
         * loaded later.
         */
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) { models.roots.put(layer, supplier.get()); }
    }

    // Creates each renderer in the dispatcher (so layer definitions must be registered first).
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final EntityRenderDispatcher dispatcher;
        public RegisterRenderers(EntityRenderDispatcher dispatcher) { this.dispatcher = dispatcher; }
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { dispatcher.register(type, provider); }
        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
            dispatcher.register(type, provider);
        }
    }
}
