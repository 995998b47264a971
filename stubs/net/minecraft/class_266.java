/* Stand-in for Minecraft's ScoreboardObjective (Minecraft is the host): an objective and its players' scores. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_266 {
    public final Map<String, class_267> scores = new LinkedHashMap<>();
}
