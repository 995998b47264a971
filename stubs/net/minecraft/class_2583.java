/* Stand-in for Minecraft's Style (Minecraft is the host): a colour and five styles, never changed in place. */
package net.minecraft;

import com.google.gson.JsonObject;

public record class_2583(class_5251 color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
    public static final class_2583 field_24360 = new class_2583(null, false, false, false, false, false);

    /**
     * A null colour throws a NullPointerException here, while Minecraft's withColor accepts null
     * and clears the colour.
     */
    public class_2583 method_10977(class_124 color) { return method_27703(new class_5251(color.id)); }

    public class_2583 method_27703(class_5251 color) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated); }

    /** A colour sets the colour, a style turns it on, and reset gives the empty style. */
    public class_2583 method_27706(class_124 formatting) {
        return switch (formatting.code) {
            case 'k' -> new class_2583(color, bold, italic, underlined, strikethrough, true);
            case 'l' -> new class_2583(color, true, italic, underlined, strikethrough, obfuscated);
            case 'm' -> new class_2583(color, bold, italic, underlined, true, obfuscated);
            case 'n' -> new class_2583(color, bold, italic, true, strikethrough, obfuscated);
            case 'o' -> new class_2583(color, bold, true, underlined, strikethrough, obfuscated);
            case 'r' -> field_24360;
            default -> method_10977(formatting);
        };
    }

    void writeTo(JsonObject json) {
        if (color != null) json.addProperty("color", color.name());
        if (bold) json.addProperty("bold", true);
        if (italic) json.addProperty("italic", true);
        if (underlined) json.addProperty("underlined", true);
        if (strikethrough) json.addProperty("strikethrough", true);
        if (obfuscated) json.addProperty("obfuscated", true);
    }
}
