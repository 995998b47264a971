/*
 * Stand-in for Minecraft's Formatting (Minecraft is the host): the 16 colours, the styles and
 * reset, by their one-character codes. The constants that the mod uses keep their intermediary
 * names; the rest have plain ones.
 */
package net.minecraft;

public enum class_124 {
    BLACK("black", '0'), DARK_BLUE("dark_blue", '1'), DARK_GREEN("dark_green", '2'), DARK_AQUA("dark_aqua", '3'),
    DARK_RED("dark_red", '4'), field_1064("dark_purple", '5'), GOLD("gold", '6'), GRAY("gray", '7'),
    DARK_GRAY("dark_gray", '8'), BLUE("blue", '9'), field_1060("green", 'a'), field_1075("aqua", 'b'),
    RED("red", 'c'), field_1076("light_purple", 'd'), YELLOW("yellow", 'e'), field_1068("white", 'f'),
    OBFUSCATED("obfuscated", 'k'), BOLD("bold", 'l'), STRIKETHROUGH("strikethrough", 'm'),
    UNDERLINE("underline", 'n'), ITALIC("italic", 'o'), field_1070("reset", 'r');

    final String id;
    final char code;

    class_124(String id, char code) { this.id = id; this.code = code; }

    /** By code, either case; null for an unknown one. */
    public static class_124 method_544(char code) {
        for (class_124 f : values()) if (f.code == Character.toLowerCase(code)) return f;
        return null;
    }

    /** Whether this is one of the 16 colours. */
    public boolean method_543() { return Character.digit(code, 16) >= 0; }
}
