/*
 * Stand-in for Brigadier's CommandDispatcher (Brigadier is not served): walks the builders'
 * tree over the words of a typed line to run it, or to complete a partial one.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /**
     * This register returns nothing, whereas Brigadier's returns the built node.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** Runs a line without its slash: the first parse that uses every word and ends on a node that executes wins. */
    public int execute(String line, S source) throws CommandSyntaxException {
        List<String> errors = new ArrayList<>();
        List<Reached<S>> reached = new ArrayList<>();
        walk(root, line.strip().split(" ", -1), 0, new HashMap<>(), source, reached, errors);
        for (Reached<S> r : reached)
            if (r.node.command != null) return r.node.command.run(new CommandContext<>(source, r.arguments));
        throw new CommandSyntaxException(errors.isEmpty() ? "Unknown or incomplete command: " + line : errors.get(0));
    }

    /** The literals that match the last, partial word, and what the argument nodes there suggest. */
    @SuppressWarnings("unchecked")
    public List<String> complete(String partial, S source) throws CommandSyntaxException {
        String[] words = partial.split(" ", -1);
        String last = words[words.length - 1];
        List<Reached<S>> reached = new ArrayList<>();
        walk(root, Arrays.copyOf(words, words.length - 1), 0, new HashMap<>(), source, reached, new ArrayList<>());
        Set<String> out = new LinkedHashSet<>();
        for (Reached<S> r : reached)
            for (ArgumentBuilder<S, ?> child : r.node.children) {
                if (!child.requirement.test(source)) continue;
                if (child instanceof RequiredArgumentBuilder<?, ?>) {
                    RequiredArgumentBuilder<S, ?> arg = (RequiredArgumentBuilder<S, ?>) child;
                    if (arg.suggestions != null)
                        out.addAll(arg.suggestions.getSuggestions(new CommandContext<>(source, r.arguments), new SuggestionsBuilder()).join().getList());
                } else if (child.name.startsWith(last)) out.add(child.name);
            }
        return new ArrayList<>(out);
    }

    private record Reached<S>(ArgumentBuilder<S, ?> node, Map<String, Object> arguments) {}

    /** A literal that matches the word is taken before any argument; a greedy argument takes the rest of the line. */
    private void walk(ArgumentBuilder<S, ?> node, String[] words, int i, Map<String, Object> arguments, S source, List<Reached<S>> reached, List<String> errors) {
        if (i == words.length) { reached.add(new Reached<>(node, arguments)); return; }
        for (ArgumentBuilder<S, ?> child : node.children)
            if (child instanceof LiteralArgumentBuilder && child.name.equals(words[i]) && child.requirement.test(source)) {
                walk(child, words, i + 1, arguments, source, reached, errors);
                return;
            }
        for (ArgumentBuilder<S, ?> child : node.children) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> arg) || !child.requirement.test(source)) continue;
            boolean greedy = arg.type.greedy();
            try {
                Map<String, Object> next = new HashMap<>(arguments);
                next.put(arg.name, arg.type.parse(greedy ? String.join(" ", Arrays.copyOfRange(words, i, words.length)) : words[i]));
                walk(child, words, greedy ? words.length : i + 1, next, source, reached, errors);
            } catch (CommandSyntaxException e) {
                errors.add(e.getMessage());
            }
        }
    }
}
