/*
 * Stand-in for Minecraft's Blocks (Minecraft is the host). Block and block state are folded into
 * this one type: a block's id with the properties set on it.
 */
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public record class_2246(String block, Map<String, Object> properties) {
    public static final class_2246 field_10124 = new class_2246("minecraft:air", Map.of());
    public static final class_2246 STONE = new class_2246("minecraft:stone", Map.of());
    public static final class_2246 field_10382 = new class_2246("minecraft:water", Map.of());
    public static final class_2246 field_31037 = new class_2246("minecraft:light", Map.of());

    public class_2246 method_9564() { return new class_2246(block, Map.of()); }

    public boolean method_26215() { return block.equals(field_10124.block); }

    public boolean method_27852(class_2246 other) { return block.equals(other.block); }

    public class_2246 method_11657(class_2741 property, Object value) {
        // Any property name is accepted and added here, whereas Minecraft throws
        // IllegalArgumentException for a property the block does not have.
        Map<String, Object> next = new TreeMap<>(properties);
        next.put(property.name(), value);
        return new class_2246(block, next);
    }

    @Override public String toString() { return properties.isEmpty() ? block : block + properties.toString().replace('{', '[').replace('}', ']').replace(", ", ","); }
}
