/* Stand-in for Minecraft's ParticleTypes (Minecraft is the host): the particle types that the mod names. */
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11215 = new class_2394("minecraft:enchant");
    public static final class_2394 field_11207 = new class_2394("minecraft:end_rod");
    public static final class_2394 field_11248 = new class_2394("minecraft:firework");
    public static final class_2394 field_11211 = new class_2394("minecraft:happy_villager");
    public static final class_2394 field_11204 = new class_2394("minecraft:cloud");
    public static final class_2394 field_11240 = new class_2394("minecraft:flame");
    public static final class_2394 field_23114 = new class_2394("minecraft:soul");
    public static final class_2394 field_11214 = new class_2394("minecraft:portal");

    private class_2398() {}
}
