/* Stand-in for Minecraft's EntityType (Minecraft is the host): makes entities of one kind. */
package net.minecraft;

import java.util.function.Function;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1531> field_6131 = new class_1299<>(class_1531::new);
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>(class_8113.class_8123::new);
    private final Function<class_3218, T> factory;

    private class_1299(Function<class_3218, T> factory) { this.factory = factory; }

    public T method_5883(class_3218 world) { return factory.apply(world); }
}
