// Stand-in for the host's DoubleArgumentType (Mojang brigadier).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class DoubleArgumentType implements ArgumentType<Double> {
    private final double min, max;
    private DoubleArgumentType(double min, double max) { this.min = min; this.max = max; }
    public static DoubleArgumentType doubleArg(double min) { return new DoubleArgumentType(min, Double.MAX_VALUE); }
    public static double getDouble(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Double.class); }
    @Override public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double v = reader.readDouble();
        if (v < min) { reader.setCursor(start); throw new CommandSyntaxException("Double must not be less than " + min + ", found " + v, reader); }
        if (v > max) { reader.setCursor(start); throw new CommandSyntaxException("Double must not be more than " + max + ", found " + v, reader); }
        return v;
    }
}
