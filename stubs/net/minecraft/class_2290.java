/* Stand-in for Minecraft's ItemStackArgument (Minecraft is the host): the item that an item argument named. */
package net.minecraft;

public record class_2290(class_2960 item) {
    /**
     * checkOverstack is ignored, whereas Minecraft rejects counts above the stack limit.
     */
    public class_1799 method_9781(int count, boolean checkOverstack) { return new class_1799(item, count); }
}
