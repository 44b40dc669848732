// Stand-in for the host's BlockEffectCommand (Photon).
package com.lowdragmc.photon.command;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.FX;
import com.lowdragmc.photon.client.fx.FXHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class BlockEffectCommand implements CustomPacketPayload {
    public static final Type<BlockEffectCommand> TYPE = new Type<>(Identifier.fromNamespaceAndPath("photon", "block_effect"));
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockEffectCommand> STREAM_CODEC = StreamCodec.ofMember(BlockEffectCommand::encode, BlockEffectCommand::decode);

    private Identifier location;
    private BlockPos pos;
    private Vec3 offset = Vec3.ZERO, rotation = Vec3.ZERO, scale = new Vec3(1, 1, 1);
    private int delay;
    private boolean forcedDeath, allowMulti, checkState;

    public void setLocation(Identifier location) { this.location = location; }
    public void setPos(BlockPos pos) { this.pos = pos; }
    public void setOffset(Vec3 offset) { this.offset = offset; }
    public void setRotation(Vec3 rotation) { this.rotation = rotation; }
    public void setScale(Vec3 scale) { this.scale = scale; }
    public void setDelay(int delay) { this.delay = delay; }
    public void setForcedDeath(boolean forcedDeath) { this.forcedDeath = forcedDeath; }
    public void setAllowMulti(boolean allowMulti) { this.allowMulti = allowMulti; }
    public void setCheckState(boolean checkState) { this.checkState = checkState; }

    @Override
    public Type<BlockEffectCommand> type() { return TYPE; }

    void encode(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(location.toString());
        buf.writeInt(pos.getX()); buf.writeInt(pos.getY()); buf.writeInt(pos.getZ());
        EntityEffectCommand.writeVec(buf, offset); EntityEffectCommand.writeVec(buf, rotation); EntityEffectCommand.writeVec(buf, scale);
        buf.writeInt(delay);
        buf.writeBoolean(forcedDeath); buf.writeBoolean(allowMulti); buf.writeBoolean(checkState);
    }

    static BlockEffectCommand decode(RegistryFriendlyByteBuf buf) {
        BlockEffectCommand c = new BlockEffectCommand();
        c.location = Identifier.tryParse(buf.readUtf());
        c.pos = new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
        c.offset = EntityEffectCommand.readVec(buf); c.rotation = EntityEffectCommand.readVec(buf); c.scale = EntityEffectCommand.readVec(buf);
        c.delay = buf.readInt();
        c.forcedDeath = buf.readBoolean(); c.allowMulti = buf.readBoolean(); c.checkState = buf.readBoolean();
        return c;
    }

    // client side: start the effect on the block
    public static void handle(BlockEffectCommand c, IPayloadContext context) {
        var level = Minecraft.getInstance().level;
        FX fx = FXHelper.getFX(c.location);
        if (level == null || fx == null) return;
        BlockEffectExecutor effect = new BlockEffectExecutor(fx, level, c.pos);
        effect.setOffset(c.offset.x, c.offset.y, c.offset.z);
        effect.setRotation(c.rotation.x, c.rotation.y, c.rotation.z);
        effect.setScale(c.scale.x, c.scale.y, c.scale.z);
        effect.setDelay(c.delay);
        effect.setForcedDeath(c.forcedDeath);
        effect.setAllowMulti(c.allowMulti);
        effect.setCheckState(c.checkState);
        effect.start();
    }
}
