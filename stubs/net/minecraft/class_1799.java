/* Stand-in for Minecraft's ItemStack (Minecraft is the host): an item, told by its id, and a count. */
package net.minecraft;

/**
 * Records compare by value, but Minecraft's ItemStacks compare by identity.
 */
public record class_1799(class_2960 item, int count) {
    public static final class_1799 field_8037 = new class_1799(new class_2960("air"), 0);

    public boolean method_7960() { return count <= 0 || item.path().equals("air"); }

    public class_2960 method_7909() { return item; }
}
