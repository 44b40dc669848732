// Stand-in for the host's StringRepresentable (Minecraft).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
