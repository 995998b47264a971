/* Stand-in for Minecraft's Text (Minecraft is the host): literal text with a style and appended siblings. */
package net.minecraft;

public interface class_2561 {
    /** The plain string of this text and its siblings. */
    String getString();

    static class_5250 method_43473() { return new class_5250(""); }

    static class_5250 method_43470(String text) { return new class_5250(text); }

    /** Stand-in for Text.Serializer: a text as JSON, with text, color, the styles and extra. */
    final class class_2562 {
        private class_2562() {}

        /**
         * Only class_5250 texts work here; other implementations throw ClassCastException.
         */
        public static String method_10867(class_2561 text) { return ((class_5250) text).toJson().toString(); }
    }
}
