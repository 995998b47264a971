/* Stand-in for Minecraft's DustParticleEffect (Minecraft is the host): dust of an RGB colour (0 to 1 each) and a size. */
package net.minecraft;

import org.joml.Vector3f;

import java.util.Locale;

public class class_2390 extends class_2394 {
    public class_2390(Vector3f color, float scale) {
        // Scale is not clamped here, whereas Minecraft clamps it to 0.01 to 4.
        super(String.format(Locale.ROOT, "minecraft:dust %.2f %.2f %.2f %.2f", color.x, color.y, color.z, scale));
    }
}
