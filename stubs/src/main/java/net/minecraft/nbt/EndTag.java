// Stand-in for the host's EndTag (Minecraft NBT): the empty value.
package net.minecraft.nbt;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();
    private EndTag() {}
    @Override public Tag copy() { return this; }
    @Override public String toString() { return "END"; }
}
