/* Stand-in for Minecraft's TextColor (Minecraft is the host): a colour's name, or #RRGGBB. */
package net.minecraft;

public record class_5251(String name) {
    /**
     * Holds a #RRGGBB string, where Minecraft's TextColor holds an int.
     */
    public static class_5251 method_27717(int rgb) { return new class_5251(String.format("#%06X", rgb & 0xFFFFFF)); }
}
