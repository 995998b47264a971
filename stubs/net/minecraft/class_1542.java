/* Stand-in for Minecraft's ItemEntity (Minecraft is the host): an item stack lying in the world. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;
    private boolean neverDespawns;

    public class_1542(class_3218 world, double x, double y, double z, class_1799 stack) {
        super("minecraft:item", world);
        this.stack = stack;
        // Yaw is 0 and there is no motion here, whereas Minecraft gives a new item a random yaw
        // and velocity.
        method_5808(x, y, z, 0, 0);
    }

    public void method_6982(int pickupDelay) { this.pickupDelay = pickupDelay; }

    public void method_35190() { neverDespawns = true; }

    @Override public String toString() {
        return super.toString() + " item=" + stack.item() + " x" + stack.count() + " pickupDelay=" + pickupDelay + " neverDespawns=" + neverDespawns;
    }
}
