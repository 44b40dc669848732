// Stand-in for the host's EntityEffectCommand (Photon).
package com.lowdragmc.photon.command;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.client.fx.FX;
import com.lowdragmc.photon.client.fx.FXHelper;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class EntityEffectCommand implements CustomPacketPayload {
    public static final Type<EntityEffectCommand> TYPE = new Type<>(Identifier.fromNamespaceAndPath("photon", "entity_effect"));
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityEffectCommand> STREAM_CODEC = StreamCodec.ofMember(EntityEffectCommand::encode, EntityEffectCommand::decode);

    private Identifier location;
    private List<Integer> entityIds = new ArrayList<>();
    private Vec3 offset = Vec3.ZERO, rotation = Vec3.ZERO, scale = new Vec3(1, 1, 1);
    private int delay;
    private boolean forcedDeath, allowMulti;
    private EntityEffectExecutor.AutoRotate autoRotate = EntityEffectExecutor.AutoRotate.NONE;

    public void setLocation(Identifier location) { this.location = location; }
    public void setEntities(List<Entity> entities) { entityIds = new ArrayList<>(); for (Entity e : entities) entityIds.add(e.getId()); }
    public void setOffset(Vec3 offset) { this.offset = offset; }
    public void setRotation(Vec3 rotation) { this.rotation = rotation; }
    public void setScale(Vec3 scale) { this.scale = scale; }
    public void setDelay(int delay) { this.delay = delay; }
    public void setForcedDeath(boolean forcedDeath) { this.forcedDeath = forcedDeath; }
    public void setAllowMulti(boolean allowMulti) { this.allowMulti = allowMulti; }
    public void setAutoRotate(EntityEffectExecutor.AutoRotate autoRotate) { this.autoRotate = autoRotate; }

    @Override
    public Type<EntityEffectCommand> type() { return TYPE; }

    static void writeVec(RegistryFriendlyByteBuf buf, Vec3 v) { buf.writeDouble(v.x); buf.writeDouble(v.y); buf.writeDouble(v.z); }
    static Vec3 readVec(RegistryFriendlyByteBuf buf) { return new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()); }

    static void writeIds(RegistryFriendlyByteBuf buf, List<Integer> ids) { buf.writeVarInt(ids.size()); for (int id : ids) buf.writeVarInt(id); }
    static List<Integer> readIds(RegistryFriendlyByteBuf buf) { int n = buf.readVarInt(); List<Integer> ids = new ArrayList<>(); for (int i = 0; i < n; i++) ids.add(buf.readVarInt()); return ids; }

    void encode(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(location.toString());
        writeIds(buf, entityIds);
        writeVec(buf, offset); writeVec(buf, rotation); writeVec(buf, scale);
        buf.writeInt(delay);
        buf.writeBoolean(forcedDeath); buf.writeBoolean(allowMulti);
        buf.writeVarInt(autoRotate.ordinal());
    }

    static EntityEffectCommand decode(RegistryFriendlyByteBuf buf) {
        EntityEffectCommand c = new EntityEffectCommand();
        c.location = Identifier.tryParse(buf.readUtf());
        c.entityIds = readIds(buf);
        c.offset = readVec(buf); c.rotation = readVec(buf); c.scale = readVec(buf);
        c.delay = buf.readInt();
        c.forcedDeath = buf.readBoolean(); c.allowMulti = buf.readBoolean();
        c.autoRotate = EntityEffectExecutor.AutoRotate.values()[buf.readVarInt()];
        return c;
    }

    // client side: start the effect on each entity the client knows
    public static void handle(EntityEffectCommand c, IPayloadContext context) {
        var level = Minecraft.getInstance().level;
        FX fx = FXHelper.getFX(c.location);
        if (level == null || fx == null) return;
        for (int id : c.entityIds) {
            Entity entity = level.getEntity(id);
            if (entity == null) continue;
            EntityEffectExecutor effect = new EntityEffectExecutor(fx, level, entity, c.autoRotate);
            effect.setOffset(c.offset.x, c.offset.y, c.offset.z);
            effect.setRotation(c.rotation.x, c.rotation.y, c.rotation.z);
            effect.setScale(c.scale.x, c.scale.y, c.scale.z);
            effect.setDelay(c.delay);
            effect.setForcedDeath(c.forcedDeath);
            effect.setAllowMulti(c.allowMulti);
            effect.start();
        }
    }
}
