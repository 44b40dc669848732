// Stand-in for the host's RootCommandNode (Mojang brigadier).
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }
    @Override public String getName() { return ""; }
}
