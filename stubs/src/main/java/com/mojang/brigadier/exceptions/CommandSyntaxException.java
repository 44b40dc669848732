// Stand-in for the host's CommandSyntaxException (Mojang brigadier).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final int cursor;
    public CommandSyntaxException(String message, StringReader reader) { super(message); this.cursor = reader == null ? -1 : reader.getCursor(); }
    public int getCursor() { return cursor; }
}
