/* Stand-in for Minecraft's RegistryKey (Minecraft is the host): an id within a registry. */
package net.minecraft;

public record class_5321(class_2960 registry, class_2960 id) {
    public static class_5321 method_29179(class_5321 registry, class_2960 id) { return new class_5321(registry.id, id); }

    public class_2960 method_29177() { return id; }
}
