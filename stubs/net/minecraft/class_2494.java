/* Stand-in for Minecraft's NbtFloat (Minecraft is the host). */
package net.minecraft;

public record class_2494(float value) {
    public static class_2494 method_23244(float value) { return new class_2494(value); }

    @Override public String toString() { return value + "f"; }
}
