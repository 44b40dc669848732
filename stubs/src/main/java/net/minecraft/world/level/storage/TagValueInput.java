// Stand-in for the host's TagValueInput (Minecraft): reads from a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class TagValueInput implements ValueInput {
    private final CompoundTag tag;
    public TagValueInput(CompoundTag tag) { this.tag = tag; }
    @Override public String getStringOr(String k, String d) { return tag.getStringOr(k, d); }
    @Override public int getIntOr(String k, int d) { return tag.getIntOr(k, d); }
    @Override public double getDoubleOr(String k, double d) { return tag.getDoubleOr(k, d); }
    @Override public boolean getBooleanOr(String k, boolean d) { return tag.getBooleanOr(k, d); }
    @Override public <T> Optional<T> read(String k, Codec<T> codec) { Tag t = tag.get(k); return t == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, t).result(); }
}
