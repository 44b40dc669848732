// Stand-in for the host's BlockState (Minecraft).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    /** {Name: "ns:block", Properties: {name: value}} as in the game's save format. */
    public static final Codec<BlockState> CODEC = Codec.of(new Codec.Encode<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, BlockState s) {
            Map<String, T> map = new LinkedHashMap<>();
            Identifier id = BuiltInRegistries.BLOCK.getKey(s.getBlock());
            if (id == null) return DataResult.error(() -> "Unregistered block " + s.getBlock());
            map.put("Name", ops.createString(id.toString()));
            if (!s.values.isEmpty()) {
                Map<String, T> props = new LinkedHashMap<>();
                for (Map.Entry<Property<?>, Comparable<?>> e : s.values.entrySet()) props.put(e.getKey().getName(), ops.createString(nameOf(e.getKey(), e.getValue())));
                map.put("Properties", ops.createMap(props));
            }
            return DataResult.success(ops.createMap(map));
        }
    }, new Codec.Decode<>() {
        public <T> DataResult<BlockState> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T name = map.get("Name");
                if (name == null) return DataResult.error(() -> "No Name in " + input);
                return ops.getStringValue(name).flatMap(n -> {
                    Identifier id = Identifier.tryParse(n);
                    Block b = id == null ? null : BuiltInRegistries.BLOCK.getValue(id);
                    if (b == null) return DataResult.error(() -> "Unknown block " + n);
                    BlockState s = b.defaultBlockState();
                    T props = map.get("Properties");
                    if (props != null) {
                        Map<String, T> pm = ops.getMap(props).result().orElse(Map.of());
                        for (Map.Entry<String, T> e : pm.entrySet()) {
                            Property<?> p = b.getStateDefinition().getProperty(e.getKey());
                            String v = ops.getStringValue(e.getValue()).result().orElse(null);
                            if (p != null && v != null) s = s.withText(p, v);
                        }
                    }
                    return DataResult.success(s);
                });
            });
        }
    });

    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.owner = owner; this.values = Collections.unmodifiableMap(values); this.definition = definition;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(Property<T> p, Comparable<?> v) { return p.getName((T) v); }
    private <T extends Comparable<T>> BlockState withText(Property<T> p, String text) { return p.getValue(text).map(v -> setValue(p, v)).orElse(this); }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner.properties().isAir(); }
    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner);
        if (value.equals(values.get(p))) return this;
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, value);
        return definition.state(m);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(this, level, pos, CollisionContext.empty()); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(this, level, pos, CollisionContext.empty()); }
    public int getLightEmission() { return owner.properties().lightEmission(this); }
    public int getLightEmission(BlockGetter level, BlockPos pos) { return owner.getLightEmission(this, level, pos); }
    public boolean canOcclude() { return owner.properties().canOcclude(); }
    public boolean propagatesSkylightDown() { return owner.propagatesSkylightDown(this); }
    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) { return owner.getSoundType(this, level, pos, entity); }
    public float getFriction(LevelReader level, BlockPos pos, Entity entity) { return owner.getFriction(this, level, pos, entity); }
    public FluidState getFluidState() { return owner.getFluidState(this); }
    public BlockState rotate(Rotation rotation) { return owner.rotate(this, rotation); }
    public RenderShape getRenderShape() { return owner.getRenderShape(this); }
    /**
     * Only the bounding box is compared, so any shape whose boxes together span the cube counts as
     * full, even with gaps. The game requires the shape to fill the cube exactly.
     */
    private boolean fullCube(BlockGetter level, BlockPos pos) {
        VoxelShape s = getCollisionShape(level, pos);
        return !s.isEmpty() && s.bounds().equals(Shapes.block().bounds());
    }
    public boolean isSolidRender() { return canOcclude() && fullCube(net.minecraft.world.level.EmptyBlockGetter.INSTANCE, BlockPos.ZERO); }
    /** The face is sturdy when one box of the collision shape covers the whole face. */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, net.minecraft.core.Direction face) {
        for (net.minecraft.world.phys.AABB b : getCollisionShape(level, pos).toAabbs()) {
            boolean covers = switch (face.getAxis()) {
                case X -> b.minY <= 0 && b.maxY >= 1 && b.minZ <= 0 && b.maxZ >= 1 && (face == net.minecraft.core.Direction.EAST ? b.maxX >= 1 : b.minX <= 0);
                case Y -> b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1 && (face == net.minecraft.core.Direction.UP ? b.maxY >= 1 : b.minY <= 0);
                case Z -> b.minX <= 0 && b.maxX >= 1 && b.minY <= 0 && b.maxY >= 1 && (face == net.minecraft.core.Direction.SOUTH ? b.maxZ >= 1 : b.minZ <= 0);
            };
            if (covers) return true;
        }
        return false;
    }
    public boolean skipRendering(BlockState adjacent, net.minecraft.core.Direction dir) { return owner.skipRendering(this, adjacent, dir); }
    public boolean is(net.minecraft.tags.TagKey<Block> tag) { return tag.contains(BuiltInRegistries.BLOCK.getKey(owner)); }
    /**
     * Both tests are fixed in this stub. In the game, each block's Properties may set its own
     * isViewBlocking and isSuffocating predicates.
     */
    public boolean isViewBlocking(BlockGetter level, BlockPos pos) { return canOcclude() && fullCube(level, pos); }
    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return owner.properties().hasCollision() && fullCube(level, pos); }
    /** The game's calls into the protected behaviour (this class sits in BlockBehaviour's package). */
    public void handleNeighborChanged(Level level, BlockPos pos, Block neighbour, net.minecraft.world.level.redstone.Orientation o, boolean moved) { owner.neighborChanged(this, level, pos, neighbour, o, moved); }
    public void affectNeighborsAfterRemoval(net.minecraft.server.level.ServerLevel level, BlockPos pos, boolean moved) { owner.affectNeighborsAfterRemoval(this, level, pos, moved); }
    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) { return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit); }
    public net.minecraft.world.InteractionResult useWithoutItem(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    public BlockState updateShape(LevelReader level, net.minecraft.world.level.ScheduledTickAccess ticks, BlockPos pos, net.minecraft.core.Direction dir, BlockPos neighbourPos, BlockState neighbourState, net.minecraft.util.RandomSource random) {
        return owner.updateShape(this, level, ticks, pos, dir, neighbourPos, neighbourState, random);
    }
    public boolean triggerEvent(Level level, BlockPos pos, int id, int param) { return owner.triggerEvent(this, level, pos, id, param); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("Block{" + BuiltInRegistries.BLOCK.getKey(owner) + "}");
        if (!values.isEmpty()) { b.append('['); values.forEach((p, v) -> b.append(p.getName()).append('=').append(nameOf(p, v)).append(',')); b.setCharAt(b.length() - 1, ']'); }
        return b.toString();
    }
}
