/*
 * Stand-in for Minecraft's ServerWorld (Minecraft is the host): a flat world (stone at y 63 and
 * below, air above) with its entities by id, its players and the blocks set in it. Each particle
 * call prints a line, in place of the renderer.
 */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class class_3218 {
    private final MinecraftServer server;
    private final class_5321 key;
    final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    final List<class_3222> players = new ArrayList<>();
    private final Map<class_2338, class_2246> changedBlocks = new LinkedHashMap<>();

    public class_3218(MinecraftServer server, class_5321 key) { this.server = server; this.key = key; }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        // An entity whose id is already present replaces the old one here, whereas Minecraft
        // refuses it and returns false.
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public class_1297 method_14190(UUID id) { return entities.get(id); }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        server.print(String.format(Locale.ROOT, "particle %s at %.2f %.2f %.2f count %d spread %.2f %.2f %.2f speed %.2f", particle, x, y, z, count, dx, dy, dz, speed));
        // This returns count, whereas Minecraft returns how many players the particles were sent
        // to.
        return count;
    }

    public List<class_3222> method_18456() { return List.copyOf(players); }

    public class_2246 method_8320(class_2338 pos) { return changedBlocks.getOrDefault(pos, flat(pos)); }

    public boolean method_8501(class_2338 pos, class_2246 state) {
        if (state.equals(flat(pos))) changedBlocks.remove(pos); else changedBlocks.put(pos, state);
        return true;
    }

    public class_5321 method_27983() { return key; }

    public Collection<class_1297> entities() { return entities.values(); }

    /** The blocks that differ from the flat world. */
    public Map<class_2338, class_2246> changedBlocks() { return changedBlocks; }

    private static class_2246 flat(class_2338 pos) { return pos.y() <= 63 ? class_2246.STONE : class_2246.field_10124; }
}
