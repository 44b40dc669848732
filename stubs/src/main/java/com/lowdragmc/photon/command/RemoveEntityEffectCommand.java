// Stand-in for the host's RemoveEntityEffectCommand (Photon).
package com.lowdragmc.photon.command;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RemoveEntityEffectCommand implements CustomPacketPayload {
    public static final Type<RemoveEntityEffectCommand> TYPE = new Type<>(Identifier.fromNamespaceAndPath("photon", "remove_entity_effect"));
    public static final StreamCodec<RegistryFriendlyByteBuf, RemoveEntityEffectCommand> STREAM_CODEC = StreamCodec.ofMember(RemoveEntityEffectCommand::encode, RemoveEntityEffectCommand::decode);

    private List<Integer> entityIds = new ArrayList<>();
    private Identifier location;
    private boolean force;

    public void setEntities(List<Entity> entities) { entityIds = new ArrayList<>(); for (Entity e : entities) entityIds.add(e.getId()); }
    public void setLocation(Identifier location) { this.location = location; }
    public void setForce(boolean force) { this.force = force; }

    @Override
    public Type<RemoveEntityEffectCommand> type() { return TYPE; }

    void encode(RegistryFriendlyByteBuf buf) {
        EntityEffectCommand.writeIds(buf, entityIds);
        buf.writeUtf(location == null ? "" : location.toString());
        buf.writeBoolean(force);
    }

    static RemoveEntityEffectCommand decode(RegistryFriendlyByteBuf buf) {
        RemoveEntityEffectCommand c = new RemoveEntityEffectCommand();
        c.entityIds = EntityEffectCommand.readIds(buf);
        String loc = buf.readUtf();
        c.location = loc.isEmpty() ? null : Identifier.tryParse(loc);
        c.force = buf.readBoolean();
        return c;
    }

    // client side: end the entities' effects (all, or those of the location)
    public static void handle(RemoveEntityEffectCommand c, IPayloadContext context) {
        var level = Minecraft.getInstance().level;
        if (level == null) return;
        for (int id : c.entityIds) {
            Entity entity = level.getEntity(id);
            List<EntityEffectExecutor> effects = entity == null ? null : EntityEffectExecutor.CACHE.get(entity);
            if (effects == null) continue;
            for (Iterator<EntityEffectExecutor> it = effects.iterator(); it.hasNext(); ) {
                EntityEffectExecutor e = it.next();
                if (c.location == null || c.location.equals(e.getFx().getFxLocation())) {
                    it.remove();
                    if (e.getRuntime() != null) e.getRuntime().destroy(c.force);
                }
            }
            if (effects.isEmpty()) EntityEffectExecutor.CACHE.remove(entity);
        }
    }
}
