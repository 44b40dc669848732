// Stand-in for the host's FriendlyByteBuf (Minecraft): typed reads and writes over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    protected final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
    public double readDouble() { return source.readDouble(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public int readableBytes() { return source.readableBytes(); }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) { source.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        source.writeByte(v);
        return this;
    }
    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }
    public String readUtf() { return readUtf(32767); }
    /**
     * Checks only the byte length against three times maxLength, not also the decoded character
     * count that Minecraft checks.
     */
    public String readUtf(int maxLength) {
        int len = readVarInt();
        if (len > maxLength * 3) throw new IllegalArgumentException("String too long: " + len);
        byte[] bytes = new byte[len];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
    public FriendlyByteBuf writeUUID(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); return this; }
    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }
    /**
     * Writes three ints, twelve bytes, where Minecraft packs the position into one long through
     * BlockPos.asLong, so the bytes differ from the game's.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos p) { source.writeInt(p.getX()); source.writeInt(p.getY()); source.writeInt(p.getZ()); return this; }
    public BlockPos readBlockPos() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }
}
