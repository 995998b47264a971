/* Stand-in for Minecraft's MutableText (Minecraft is the host). */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    /**
     * Plain text only, where Minecraft's MutableText holds a TextContent that may also be
     * translatable, a score and more.
     */
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) { this.content = content; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }

    public class_5250 method_27692(class_124 formatting) { style = style.method_27706(formatting); return this; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(content);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("text", content);
        style.writeTo(json);
        if (!siblings.isEmpty()) {
            JsonArray extra = new JsonArray();
            siblings.forEach(s -> extra.add(((class_5250) s).toJson()));
            json.add("extra", extra);
        }
        return json;
    }
}
