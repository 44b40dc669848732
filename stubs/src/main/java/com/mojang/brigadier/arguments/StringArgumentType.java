// Stand-in for the host's StringArgumentType (Mojang brigadier).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean word;
    private StringArgumentType(boolean word) { this.word = word; }
    public static StringArgumentType word() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> ctx, String name) { return ctx.getArgument(name, String.class); }
    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        if (word) {
            String s = reader.readUnquotedString();
            // An empty word throws here; the library returns the empty string instead.
            if (s.isEmpty()) throw new CommandSyntaxException("Expected a word", reader);
            return s;
        }
        return reader.readString();
    }
}
