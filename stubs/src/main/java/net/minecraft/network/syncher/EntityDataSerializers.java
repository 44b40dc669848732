// Stand-in for the host's EntityDataSerializers (Minecraft).
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}
    public static final EntityDataSerializer<Integer> INT = v -> v;
    public static final EntityDataSerializer<String> STRING = v -> v;
}
