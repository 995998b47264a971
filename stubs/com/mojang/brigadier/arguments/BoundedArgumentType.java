/* Part of the Brigadier stand-in: a number argument read from a word and kept within its bounds. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;
import java.util.regex.Pattern;

abstract class BoundedArgumentType<T extends Comparable<T>> implements ArgumentType<T> {
    private static final Pattern NUMBER = Pattern.compile("-?[0-9.]+");
    private final String kind;
    private final Function<String, T> reader;
    private final T min, max;

    BoundedArgumentType(String kind, Function<String, T> reader, T min, T max) {
        this.kind = kind; this.reader = reader; this.min = min; this.max = max;
    }

    @Override public T parse(String text) throws CommandSyntaxException {
        T value;
        try {
            // An empty word fails here as an invalid number, where Brigadier reports an expected
            // number.
            if (!NUMBER.matcher(text).matches()) throw new NumberFormatException();
            value = reader.apply(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind.toLowerCase() + " '" + text + "'");
        }
        if (value.compareTo(min) < 0) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + value);
        return value;
    }
}
