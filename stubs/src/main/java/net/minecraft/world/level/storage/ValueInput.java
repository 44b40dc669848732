// Stand-in for the host's ValueInput (Minecraft).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    String getStringOr(String key, String def);
    int getIntOr(String key, int def);
    double getDoubleOr(String key, double def);
    boolean getBooleanOr(String key, boolean def);
    <T> Optional<T> read(String key, Codec<T> codec);
}
