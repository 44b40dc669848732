// Stand-in for the host's EntityRenderDispatcher (Minecraft).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

// Renderers by entity type (and block entity type); the host fills it from EntityRenderersEvent.RegisterRenderers.
public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers = new HashMap<>();
    private final Map<Boolean, AvatarRenderer<?>> avatarRenderers = new HashMap<>();

    private EntityModelSet models() { return Minecraft.getInstance().getEntityModels(); }

    /**
     * Renderers are built once, at registration; the game rebuilds them from their providers on
     * each resource reload.
     */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        renderers.put(type, provider.create(new EntityRendererProvider.Context(this, models())));
    }

    /**
     * Block entity renderers live here, while the game keeps them in a separate block entity
     * dispatcher.
     */
    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, ?> provider) {
        blockEntityRenderers.put(type, provider.create(new BlockEntityRendererProvider.Context(models())));
    }

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
        if (entity instanceof Avatar && entity instanceof ClientAvatarEntity cae) {
            boolean slim = cae.getSkin() != null && cae.getSkin().model() == PlayerModelType.SLIM;
            return (EntityRenderer<? super E, ?>) avatarRenderers.computeIfAbsent(slim, s -> new AvatarRenderer<>(new EntityRendererProvider.Context(this, models()), s));
        }
        return (EntityRenderer<? super E, ?>) renderers.get(entity.getType());
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityRenderer<T, ?> getBlockEntityRenderer(T be) {
        return (BlockEntityRenderer<T, ?>) blockEntityRenderers.get(be.getType());
    }
}
