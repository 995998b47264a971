/* Stand-in for Brigadier's RequiredArgumentBuilder (Brigadier is not served): a named, typed argument. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    public final ArgumentType<T> type;
    public SuggestionProvider<S> suggestions;

    /**
     * Here the constructor is public; in Brigadier it is private and a builder is made through the
     * static argument(name, type).
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { super(name); this.type = type; }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) { suggestions = provider; return this; }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
}
