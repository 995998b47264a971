/* Stand-in for Brigadier's IntegerArgumentType (Brigadier is not served). */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType extends BoundedArgumentType<Integer> {
    private IntegerArgumentType(int min, int max) { super("Integer", Integer::valueOf, min, max); }

    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
