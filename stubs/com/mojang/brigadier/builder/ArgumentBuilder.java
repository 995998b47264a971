/* Stand-in for Brigadier's ArgumentBuilder (Brigadier is not served): here a builder is also the node that the dispatcher walks. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    protected ArgumentBuilder(String name) { this.name = name; }

    protected abstract T getThis();

    /**
     * A child whose name matches an earlier one is added as a second entry, whereas Brigadier
     * merges it into the existing node.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return getThis(); }

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }

    public T executes(Command<S> command) { this.command = command; return getThis(); }
}
