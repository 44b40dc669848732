// Stand-in for the host's TagValueOutput (Minecraft): writes into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;
    public TagValueOutput(CompoundTag tag) { this.tag = tag; }
    public CompoundTag buildResult() { return tag; }
    @Override public void putString(String k, String v) { tag.putString(k, v); }
    @Override public void putInt(String k, int v) { tag.putInt(k, v); }
    @Override public void putDouble(String k, double v) { tag.putDouble(k, v); }
    @Override public void putBoolean(String k, boolean v) { tag.putBoolean(k, v); }
    @Override public <T> void store(String k, Codec<T> codec, T value) { codec.encodeStart(NbtOps.INSTANCE, value).result().ifPresent(t -> tag.put(k, t)); }
}
