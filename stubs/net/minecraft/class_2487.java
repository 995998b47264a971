/* Stand-in for Minecraft's NbtCompound (Minecraft is the host): named values, printed as SNBT. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.stream.Collectors;

public class class_2487 extends LinkedHashMap<String, Object> {
    public void method_10582(String key, String value) { put(key, value); }

    public void method_10569(String key, int value) { put(key, value); }

    public void method_10567(String key, byte value) { put(key, value); }

    public void method_10556(String key, boolean value) { put(key, (byte) (value ? 1 : 0)); }

    public void method_10548(String key, float value) { put(key, class_2494.method_23244(value)); }

    public void method_10566(String key, Object element) { put(key, element); }

    @Override public String toString() {
        return entrySet().stream().map(e -> e.getKey() + ":" + snbt(e.getValue())).collect(Collectors.joining(",", "{", "}"));
    }

    private static String snbt(Object value) {
        // Inner quotes and backslashes are left as they are, whereas Minecraft escapes them with
        // backslashes.
        if (value instanceof String s) return s.contains("\"") ? "'" + s + "'" : "\"" + s + "\"";
        return value instanceof Byte ? value + "b" : value.toString();
    }
}
