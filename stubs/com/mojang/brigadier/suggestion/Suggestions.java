/* Stand-in for Brigadier's Suggestions (Brigadier is not served). */
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    /**
     * Plain strings, not Suggestion objects.
     */
    private final List<String> list;

    Suggestions(List<String> list) { this.list = list; }

    public List<String> getList() { return list; }
}
