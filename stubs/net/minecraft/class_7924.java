/* Stand-in for Minecraft's RegistryKeys (Minecraft is the host): the key of the world registry. */
package net.minecraft;

public final class class_7924 {
    public static final class_5321 field_41223 = new class_5321(new class_2960("root"), new class_2960("dimension"));

    private class_7924() {}
}
