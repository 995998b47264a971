/* Stand-in for Minecraft's ItemStackArgumentType (Minecraft is the host): an item id from the item registry. */
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2287 implements ArgumentType<class_2290> {
    /**
     * registryAccess is ignored, and items are looked up in the static item registry instead.
     */
    public static class_2287 method_9776(class_7157 registryAccess) { return new class_2287(); }

    public static class_2290 method_9777(CommandContext<?> context, String name) { return context.getArgument(name, class_2290.class); }

    @Override public class_2290 parse(String text) throws CommandSyntaxException {
        class_2960 id = new class_2960(text);
        return class_7923.field_41178.method_17966(id).map(class_2290::new).orElseThrow(() -> new CommandSyntaxException("Unknown item '" + id + "'"));
    }
}
