/* Stand-in for Minecraft's ArmorStandEntity (Minecraft is the host). */
package net.minecraft;

public class class_1531 extends class_1297 {
    class_1531(class_3218 world) { super("minecraft:armor_stand", world); }
}
