// Stand-in for the host's VoxelShape (Minecraft): a union of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public VoxelShape move(double dx, double dy, double dz) { return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList()); }
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB r = boxes.get(0); for (AABB b : boxes) r = r.minmax(b); return r;
    }
    /** Ray from..to against this shape placed at pos; the nearest hit, or null. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null; double bestD = Double.MAX_VALUE;
        for (AABB b : boxes) {
            AABB w = b.move(pos);
            var hit = w.clip(from, to);
            if (hit.isEmpty()) continue;
            Vec3 h = hit.get(); double d = h.distanceToSqr(from);
            if (d < bestD) { bestD = d; best = new BlockHitResult(h, faceOf(w, h, to.subtract(from)), pos, w.contains(from)); }
        }
        return best;
    }
    private static Direction faceOf(AABB b, Vec3 h, Vec3 dir) {
        double e = 1e-7;
        if (Math.abs(h.x - b.minX) < e && dir.x > 0) return Direction.WEST;
        if (Math.abs(h.x - b.maxX) < e && dir.x < 0) return Direction.EAST;
        if (Math.abs(h.y - b.minY) < e && dir.y > 0) return Direction.DOWN;
        if (Math.abs(h.y - b.maxY) < e && dir.y < 0) return Direction.UP;
        if (Math.abs(h.z - b.minZ) < e && dir.z > 0) return Direction.NORTH;
        if (Math.abs(h.z - b.maxZ) < e && dir.z < 0) return Direction.SOUTH;
        return Direction.getNearest(-dir.x, -dir.y, -dir.z);
    }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
