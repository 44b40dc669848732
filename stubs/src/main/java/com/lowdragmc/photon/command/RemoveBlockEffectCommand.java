// Stand-in for the host's RemoveBlockEffectCommand (Photon).
package com.lowdragmc.photon.command;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import java.util.Iterator;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RemoveBlockEffectCommand implements CustomPacketPayload {
    public static final Type<RemoveBlockEffectCommand> TYPE = new Type<>(Identifier.fromNamespaceAndPath("photon", "remove_block_effect"));
    public static final StreamCodec<RegistryFriendlyByteBuf, RemoveBlockEffectCommand> STREAM_CODEC = StreamCodec.ofMember(RemoveBlockEffectCommand::encode, RemoveBlockEffectCommand::decode);

    private BlockPos pos; // private, set by reflection from the mod (Photon has no setter)
    private Identifier location;
    private boolean force;

    public void setLocation(Identifier location) { this.location = location; }
    public void setForce(boolean force) { this.force = force; }

    @Override
    public Type<RemoveBlockEffectCommand> type() { return TYPE; }

    void encode(RegistryFriendlyByteBuf buf) {
        buf.writeInt(pos.getX()); buf.writeInt(pos.getY()); buf.writeInt(pos.getZ());
        buf.writeUtf(location == null ? "" : location.toString());
        buf.writeBoolean(force);
    }

    static RemoveBlockEffectCommand decode(RegistryFriendlyByteBuf buf) {
        RemoveBlockEffectCommand c = new RemoveBlockEffectCommand();
        c.pos = new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
        String loc = buf.readUtf();
        c.location = loc.isEmpty() ? null : Identifier.tryParse(loc);
        c.force = buf.readBoolean();
        return c;
    }

    // client side: end the block's effects (all, or those of the location)
    public static void handle(RemoveBlockEffectCommand c, IPayloadContext context) {
        List<BlockEffectExecutor> effects = BlockEffectExecutor.CACHE.get(c.pos);
        if (effects == null) return;
        for (Iterator<BlockEffectExecutor> it = effects.iterator(); it.hasNext(); ) {
            BlockEffectExecutor e = it.next();
            if (c.location == null || c.location.equals(e.getFx().getFxLocation())) {
                it.remove();
                if (e.getRuntime() != null) e.getRuntime().destroy(c.force);
            }
        }
        if (effects.isEmpty()) BlockEffectExecutor.CACHE.remove(c.pos);
    }
}
