// Stand-in for the host's RenderStateModifiers (NeoForge).
package net.neoforged.neoforge.client.renderstate;

import com.google.common.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;

// The modifiers registered through RegisterRenderStateModifiersEvent, run after each renderer's extractRenderState.
public final class RenderStateModifiers {
    record Entry(Class<?> rendererClass, BiConsumer<Entity, EntityRenderState> modifier) {}

    static final List<Entry> ENTRIES = new ArrayList<>();
    static final List<AvatarRenderStateModifier> AVATAR = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static void add(Class<?> rendererClass, BiConsumer<?, ?> modifier) { ENTRIES.add(new Entry(rendererClass, (BiConsumer<Entity, EntityRenderState>) modifier)); }
    static void add(TypeToken<?> token, BiConsumer<?, ?> modifier) { add(token.getRawType(), modifier); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void apply(EntityRenderer<?, ?> renderer, Entity entity, EntityRenderState state) {
        for (Entry e : ENTRIES) if (e.rendererClass().isInstance(renderer)) e.modifier().accept(entity, state);
        if (entity instanceof Avatar && entity instanceof ClientAvatarEntity && state instanceof AvatarRenderState ars)
            for (AvatarRenderStateModifier m : AVATAR) m.accept((Avatar & ClientAvatarEntity) (Object) entity, ars);
    }

    public static void clear() { ENTRIES.clear(); AVATAR.clear(); }
}
