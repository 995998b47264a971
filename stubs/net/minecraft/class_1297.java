/* Stand-in for Minecraft's Entity (Minecraft is the host): an id, a place in a world, its flags and its name. */
package net.minecraft;

import java.util.Locale;
import java.util.UUID;

public class class_1297 {
    private final String type;
    private final UUID uuid = UUID.randomUUID();
    class_3218 world;
    private double x, y, z;
    private float yaw, pitch;
    private boolean invisible, invulnerable, noGravity, silent, nameVisible;
    private class_2561 name;

    class_1297(String type, class_3218 world) { this.type = type; this.world = world; }

    public UUID method_5667() { return uuid; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) { this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public class_3218 method_37908() { return world; }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public double method_5649(double x, double y, double z) { return method_19538().method_1028(x, y, z); }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public void method_5880(boolean nameVisible) { this.nameVisible = nameVisible; }

    public void method_5665(class_2561 name) { this.name = name; }

    /** Removes the entity from its world. */
    public void method_31472() { world.entities.remove(uuid); }

    /** The console's line for this entity. */
    @Override public String toString() {
        // This line layout belongs to the stub only; Minecraft's Entity.toString prints a shorter
        // summary of class, name, id, world and position.
        return String.format(Locale.ROOT, "%s %s at %.2f %.2f %.2f yaw %.1f pitch %.1f invisible=%s nameVisible=%s invulnerable=%s noGravity=%s silent=%s name=\"%s\" json=%s",
                type, uuid, x, y, z, yaw, pitch, invisible, nameVisible, invulnerable, noGravity, silent,
                name == null ? "" : name.getString(), name == null ? "none" : class_2561.class_2562.method_10867(name));
    }
}
