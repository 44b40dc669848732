// Stand-in for the host's Direction (Minecraft).
package net.minecraft.core;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, Axis.Y, 0, -1, 0), UP(1, 0, Axis.Y, 0, 1, 0),
    NORTH(2, 3, Axis.Z, 0, 0, -1), SOUTH(3, 2, Axis.Z, 0, 0, 1),
    WEST(4, 5, Axis.X, -1, 0, 0), EAST(5, 4, Axis.X, 1, 0, 0);

    private final int data3d, opposite, sx, sy, sz;
    private final Axis axis;
    Direction(int d3, int opp, Axis axis, int sx, int sy, int sz) { data3d = d3; opposite = opp; this.axis = axis; this.sx = sx; this.sy = sy; this.sz = sz; }
    public int get3DDataValue() { return data3d; }
    public static Direction from3DDataValue(int v) { return values()[Math.abs(v % 6)]; }
    /** Horizontal index: south 0, west 1, north 2, east 3. */
    public static Direction from2DDataValue(int v) { return switch (Math.floorMod(v, 4)) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; }; }
    public Direction getOpposite() { return values()[opposite]; }
    public Axis getAxis() { return axis; }
    public int getStepX() { return sx; }
    public int getStepY() { return sy; }
    public int getStepZ() { return sz; }
    /**
     * UP and DOWN give themselves here and in getCounterClockWise; the host throws
     * IllegalStateException for both.
     */
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction getCounterClockWise() { return switch (this) { case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH; default -> this; }; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    /**
     * A zero vector gives DOWN here, since any dot beats negative infinity; the host starts just
     * above zero and keeps NORTH.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH; double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double dot = x * d.sx + y * d.sy + z * d.sz; if (dot > bestDot) { bestDot = dot; best = d; } }
        return best;
    }
    public static Direction getNearest(int x, int y, int z, Direction fallback) { return x == 0 && y == 0 && z == 0 ? fallback : getNearest(x, y, z); }

    public static Direction byName(String name) { for (Direction d : values()) if (d.getName().equals(name)) return d; return null; }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);
        private final java.util.List<Direction> faces;
        Plane(Direction... faces) { this.faces = java.util.List.of(faces); }
        @Override public java.util.Iterator<Direction> iterator() { return faces.iterator(); }
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;
        public String getName() { return name().toLowerCase(Locale.ROOT); }
        @Override public String getSerializedName() { return getName(); }
        public boolean isHorizontal() { return this != Y; }
    }
}
