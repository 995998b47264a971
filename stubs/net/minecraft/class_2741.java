/* Stand-in for Minecraft's Properties (Minecraft is the host): block state properties by name. */
package net.minecraft;

public record class_2741(String name) {
    public static final class_2741 field_12538 = new class_2741("level");
}
