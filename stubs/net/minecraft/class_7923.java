/* Stand-in for Minecraft's Registries (Minecraft is the host): the item registry, some vanilla items, each known by its id. */
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public final class class_7923 {
    /**
     * Knows only these sixteen vanilla ids, where Minecraft's registry holds every item, modded
     * ones too.
     */
    public static final class_7923 field_41178 = new class_7923(Set.of("diamond", "emerald", "gold_ingot", "iron_ingot", "nether_star",
            "stone", "grass_block", "oak_log", "apple", "golden_apple", "diamond_sword", "book", "clock", "compass", "ender_pearl", "totem_of_undying"));
    private final Set<String> vanilla;

    private class_7923(Set<String> vanilla) { this.vanilla = vanilla; }

    public Optional<class_2960> method_17966(class_2960 id) { return Optional.of(id).filter(i -> i.namespace().equals("minecraft") && vanilla.contains(i.path())); }

    public class_2960 method_10221(class_2960 item) { return item; }
}
