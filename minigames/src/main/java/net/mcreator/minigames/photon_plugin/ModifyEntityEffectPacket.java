/*
 * Carries a change request for particle effects on entities from the server to clients and applies
 * it there. The sender fills an empty packet through the setters. encode writes the entity ids and
 * then four optional sections (name, offset, rotation, scale), each preceded by a presence flag,
 * and decode reads them back in the same order. On receipt, execute passes the packet to the
 * nested client handler, which resolves the ids in the current level and replays the set sections
 * onto a ModifyFXEntityClient builder.
 */
package net.mcreator.minigames.photon_plugin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent by the server to modify attributes of existing entity particle effects on clients.
 */
public class ModifyEntityEffectPacket implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("minigames", "modify_entity_effect");
    public static final Type<ModifyEntityEffectPacket> TYPE = new Type<>(ID);
    /**
     * The codec binds encode and decode together, so a field added to one must be added to the
     * other at the same position, or every later field is misread.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ModifyEntityEffectPacket> CODEC =
            StreamCodec.ofMember(ModifyEntityEffectPacket::encode, ModifyEntityEffectPacket::decode);

    /**
     * Network ids of the target entities; ids the client cannot resolve are skipped on arrival.
     */
    private List<Integer> entityIds = new ArrayList<>();

    /**
     * Each has-flag decides whether its section is written; a false flag leaves the values at
     * their defaults, and the client leaves that characteristic alone.
     */
    private boolean hasName;
    private String effectName = "";

    private boolean hasOffset;
    private double offsetX, offsetY, offsetZ;

    private boolean hasRotation;
    private double rotationX, rotationY, rotationZ;

    private boolean hasScale;
    private double scaleX, scaleY, scaleZ;

    public ModifyEntityEffectPacket() {
    }

    public void setEntityIds(List<Integer> entityIds) {
        // Stores the given list itself rather than a copy, so later changes to it before encoding
        // are what gets sent.
        this.entityIds = entityIds;
    }

    public void setName(String name) {
        // A null or empty name clears the flag, so no name is written and the client modifies
        // effects whatever their name.
        this.hasName = name != null && !name.isEmpty();
        this.effectName = this.hasName ? name : "";
    }

    public void setOffset(double x, double y, double z) {
        this.hasOffset = true;
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    public void setRotation(double x, double y, double z) {
        this.hasRotation = true;
        this.rotationX = x;
        this.rotationY = y;
        this.rotationZ = z;
    }

    public void setScale(double x, double y, double z) {
        this.hasScale = true;
        this.scaleX = x;
        this.scaleY = y;
        this.scaleZ = z;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void encode(RegistryFriendlyByteBuf buffer) {
        // Example layout for ids [5, 12] with only scale (1, 2, 1) set: varint 2, varints 5 and
        // 12, flags false, false, false, true, then three doubles.
        buffer.writeVarInt(entityIds.size());
        for (int id : entityIds) buffer.writeVarInt(id);

        buffer.writeBoolean(hasName);
        if (hasName) buffer.writeUtf(effectName);

        buffer.writeBoolean(hasOffset);
        if (hasOffset) {
            buffer.writeDouble(offsetX);
            buffer.writeDouble(offsetY);
            buffer.writeDouble(offsetZ);
        }

        buffer.writeBoolean(hasRotation);
        if (hasRotation) {
            buffer.writeDouble(rotationX);
            buffer.writeDouble(rotationY);
            buffer.writeDouble(rotationZ);
        }

        buffer.writeBoolean(hasScale);
        if (hasScale) {
            buffer.writeDouble(scaleX);
            buffer.writeDouble(scaleY);
            buffer.writeDouble(scaleZ);
        }
    }

    public static ModifyEntityEffectPacket decode(RegistryFriendlyByteBuf buffer) {
        ModifyEntityEffectPacket msg = new ModifyEntityEffectPacket();

        int idCount = buffer.readVarInt();
        List<Integer> ids = new ArrayList<>(idCount);
        for (int i = 0; i < idCount; i++) ids.add(buffer.readVarInt());
        msg.entityIds = ids;

        msg.hasName = buffer.readBoolean();
        if (msg.hasName) msg.effectName = buffer.readUtf();

        msg.hasOffset = buffer.readBoolean();
        if (msg.hasOffset) {
            msg.offsetX = buffer.readDouble();
            msg.offsetY = buffer.readDouble();
            msg.offsetZ = buffer.readDouble();
        }

        msg.hasRotation = buffer.readBoolean();
        if (msg.hasRotation) {
            msg.rotationX = buffer.readDouble();
            msg.rotationY = buffer.readDouble();
            msg.rotationZ = buffer.readDouble();
        }

        msg.hasScale = buffer.readBoolean();
        if (msg.hasScale) {
            msg.scaleX = buffer.readDouble();
            msg.scaleY = buffer.readDouble();
            msg.scaleZ = buffer.readDouble();
        }

        return msg;
    }

    public static void execute(ModifyEntityEffectPacket msg, IPayloadContext context) {
        // Client-only classes are referenced only inside the nested handler, which runs only on
        // the client distribution.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            Client.execute(msg);
        }
    }

    private static class Client {
        static void execute(ModifyEntityEffectPacket msg) {
            ClientLevel level = Minecraft.getInstance().level;
            // With no level loaded there are no entities to look up.
            if (level == null) return;

            List<Entity> entities = new ArrayList<>();
            for (int id : msg.entityIds) {
                Entity e = level.getEntity(id);
                if (e != null) entities.add(e);
            }

            // If no id resolves, the builder is never created, which avoids its empty-list
            // warning.
            if (entities.isEmpty()) return;

            // The builder applies its own rules again: scales are clamped to at least zero, and a
            // request with only a name changes nothing.
            var builder = ModifyFXEntityClient.modify(entities);
            if (msg.hasName) builder.name(msg.effectName);
            if (msg.hasOffset) builder.offset(msg.offsetX, msg.offsetY, msg.offsetZ);
            if (msg.hasRotation) builder.rotation(msg.rotationX, msg.rotationY, msg.rotationZ);
            if (msg.hasScale) builder.scale(msg.scaleX, msg.scaleY, msg.scaleZ);
            builder.send();
        }
    }
}
