// Stand-in for the host's BooleanOp (Minecraft).
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp AND = (a, b) -> a && b;
    boolean apply(boolean first, boolean second);
}
