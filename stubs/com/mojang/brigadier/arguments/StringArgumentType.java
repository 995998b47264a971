/* Stand-in for Brigadier's StringArgumentType (Brigadier is not served): a word, or the rest of the line. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.regex.Pattern;

public final class StringArgumentType implements ArgumentType<String> {
    private static final Pattern WORD = Pattern.compile("[0-9A-Za-z_\\-.+]+");
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    public static StringArgumentType word() { return new StringArgumentType(false); }

    public static StringArgumentType greedyString() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override public boolean greedy() { return greedy; }

    /**
     * The argument arrives here as a whole String, whereas Brigadier's ArgumentType.parse reads it
     * from a StringReader.
     */
    @Override public String parse(String text) throws CommandSyntaxException {
        if (!greedy && !WORD.matcher(text).matches()) throw new CommandSyntaxException("Invalid word '" + text + "': use letters, digits and _ - . +");
        return text;
    }
}
