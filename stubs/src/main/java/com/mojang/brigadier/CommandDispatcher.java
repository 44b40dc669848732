// Stand-in for the host's CommandDispatcher (Mojang brigadier): parses the input along the literal/argument tree and runs the command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // The library dispatcher does not strip a leading slash; there it would be read as part of
        // the first word.
        if (input.startsWith("/")) input = input.substring(1);
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new LinkedHashMap<>();
        Command<S> cmd = parse(root, reader, source, args, true);
        // Every failure gets this one message, while the library rethrows an argument's own parse
        // error when it is the only one and otherwise reports an unknown command or argument.
        if (cmd == null) throw new CommandSyntaxException("Unknown or incomplete command", reader);
        return cmd.run(new CommandContext<>(source, input, args));
    }

    /** Returns the command of the deepest node matching the whole rest of the input, or null. */
    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, boolean first) {
        if (!reader.canRead()) return node.getCommand();
        if (!first) {
            if (reader.peek() != ' ') return null;
            reader.skip();
        }
        int start = reader.getCursor();
        // as in the host: a child literal matching the next word is the only candidate; otherwise the argument children are tried
        String word = readWord(reader);
        reader.setCursor(start);
        CommandNode<S> literal = node.getChild(word);
        boolean literalMatch = literal instanceof LiteralCommandNode && literal.canUse(source);
        for (CommandNode<S> child : node.getChildren()) {
            if (literalMatch ? child != literal : child instanceof LiteralCommandNode || !child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> tried = new LinkedHashMap<>(args);
            if (child instanceof LiteralCommandNode) {
                readWord(reader);
            } else if (child instanceof ArgumentCommandNode<S, ?> arg) {
                try { tried.put(arg.getName(), arg.getType().parse(reader)); }
                catch (CommandSyntaxException e) { continue; }
                if (reader.canRead() && reader.peek() != ' ') continue;
            }
            Command<S> cmd = parse(child, reader, source, tried, false);
            if (cmd != null) { args.clear(); args.putAll(tried); return cmd; }
        }
        reader.setCursor(start);
        return null;
    }

    private static String readWord(StringReader reader) {
        int s = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(s, reader.getCursor());
    }
}
