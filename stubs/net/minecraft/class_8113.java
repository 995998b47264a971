/* Stand-in for Minecraft's DisplayEntity (Minecraft is the host). */
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    class_8113(String type, class_3218 world) { super(type, world); }

    /** Stand-in for TextDisplayEntity: keeps the display values (text, billboard, background, ...) that its NBT sets. */
    public static class class_8123 extends class_8113 {
        private final class_2487 display = new class_2487();

        class_8123(class_3218 world) { super("minecraft:text_display", world); }

        public class_2487 method_5647(class_2487 nbt) { nbt.putAll(display); return nbt; }

        /**
         * Keeps every key given, even ones Minecraft's text display ignores.
         */
        public void method_5651(class_2487 nbt) { display.putAll(nbt); }

        @Override public String toString() { return super.toString() + " nbt=" + display; }
    }
}
