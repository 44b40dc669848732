// Stand-in for the host's StringReader (Mojang brigadier).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int c) { cursor = c; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }
    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }
    /**
     * Only double quotes start a string and any escaped character is kept, whereas the library
     * also accepts single quotes, rejects other escapes and returns an empty string at end of
     * input.
     */
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') throw new CommandSyntaxException("Expected quote to start a string", this);
        skip();
        StringBuilder sb = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (escaped) { sb.append(c); escaped = false; }
            else if (c == '\\') escaped = true;
            else if (c == '"') return sb.toString();
            else sb.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string", this);
    }
    public String readString() throws CommandSyntaxException { return canRead() && peek() == '"' ? readQuotedString() : readUnquotedString(); }
    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
        String num = string.substring(start, cursor);
        if (num.isEmpty()) throw new CommandSyntaxException("Expected double", this);
        try { return Double.parseDouble(num); }
        catch (NumberFormatException e) { cursor = start; throw new CommandSyntaxException("Invalid double '" + num + "'", this); }
    }
}
