/* Stand-in for Brigadier's LiteralArgumentBuilder (Brigadier is not served): a fixed word. */
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) { super(literal); }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
}
