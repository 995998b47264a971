/* Stand-in for Minecraft's ParticleEffect (Minecraft is the host): what a particle call names. */
package net.minecraft;

public class class_2394 {
    private final String description;

    public class_2394(String description) { this.description = description; }

    @Override public String toString() { return description; }
}
