/* Stand-in for Brigadier's DoubleArgumentType (Brigadier is not served). */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class DoubleArgumentType extends BoundedArgumentType<Double> {
    private DoubleArgumentType(double min, double max) { super("Double", Double::valueOf, min, max); }

    /**
     * Brigadier's doubleArg() and doubleArg(min) forms are absent here.
     */
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }

    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
}
