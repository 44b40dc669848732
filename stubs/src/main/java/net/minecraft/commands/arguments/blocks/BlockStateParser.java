// Stand-in for the host's BlockStateParser (Minecraft): "ns:block[prop=value,...]" both ways.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockStateParser {
    private BlockStateParser() {}

    public record BlockResult(BlockState blockState, Map<Property<?>, Comparable<?>> properties, CompoundTag nbt) {}

    public static String serialize(BlockState state) {
        StringBuilder sb = new StringBuilder(String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
        if (!state.getProperties().isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Property<?> p : state.getProperties()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(p.getName()).append('=').append(valueName(state, p));
            }
            sb.append(']');
        }
        return sb.toString();
    }
    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> p) { return p.getName(state.getValue(p)); }

    /**
     * allowNbt is ignored and nbt is always null here; the host reads a braced tag after the
     * properties when it is allowed.
     */
    public static BlockResult parseForBlock(Registry<Block> blocks, String input, boolean allowNbt) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        int bracket = input.indexOf('[');
        String idText = bracket < 0 ? input.trim() : input.substring(0, bracket).trim();
        Identifier id = Identifier.tryParse(idText);
        Block block = id == null || !blocks.containsKey(id) ? null : blocks.getValue(id);
        if (block == null) throw new CommandSyntaxException("Unknown block type '" + idText + "'", reader);
        BlockState state = block.defaultBlockState();
        Map<Property<?>, Comparable<?>> props = new LinkedHashMap<>();
        if (bracket >= 0) {
            int end = input.indexOf(']', bracket);
            if (end < 0) throw new CommandSyntaxException("Expected end of properties", reader);
            String body = input.substring(bracket + 1, end).trim();
            if (!body.isEmpty()) {
                for (String pair : body.split(",")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length != 2) throw new CommandSyntaxException("Expected value for property '" + pair.trim() + "'", reader);
                    Property<?> prop = null;
                    for (Property<?> p : state.getProperties()) if (p.getName().equals(kv[0].trim())) prop = p;
                    if (prop == null) throw new CommandSyntaxException("Block " + id + " does not have property '" + kv[0].trim() + "'", reader);
                    // A property named twice keeps its last value here; the host rejects the
                    // second one as a duplicate.
                    state = withValue(state, prop, kv[1].trim(), props, reader);
                }
            }
        }
        return new BlockResult(state, props, null);
    }
    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> p, String text, Map<Property<?>, Comparable<?>> props, StringReader reader) throws CommandSyntaxException {
        T v = p.getValue(text).orElse(null);
        if (v == null) throw new CommandSyntaxException("Block property '" + p.getName() + "' cannot be '" + text + "'", reader);
        props.put(p, v);
        return state.setValue(p, v);
    }
}
