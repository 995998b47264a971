/*
 * Checks how holograms are kept across runs and moved, copied, deleted and listed. The files under
 * config/noctaraholograms are read and edited directly to show what stop, start and reload write
 * and read. The position checks rest on the top line standing 2.20 above the player's feet.
 */
package com.evdato.holograms;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Start and stop, reload, moving, copying, deleting and listing holograms. */
class HologramManagementTest extends ConsoleTestBase {
    Path config() { return dir.resolve("config/noctaraholograms"); }

    @Test void hologramsAreSavedOnStopAndStandAgainAfterTheNextStart() throws Exception {
        // The themes file already exists right after start, before any command is typed.
        assertTrue(Files.readString(config().resolve("scoreboard_themes.json")).contains("\"ocean\""));
        run("/nh create a Hello|World", "stop");
        // stop removes every entity. A second start then respawns both armor stands from
        // holograms.json at the saved height.
        assertEquals("", run("entities"));
        assertTrue(Files.readString(config().resolve("holograms.json")).contains("\"id\": \"a\""));
        server = start();
        String entities = run("entities");
        assertEquals(2, count(entities, "minecraft:armor_stand"));
        assertTrue(entities.contains("at 0.50 66.20 0.50") && entities.contains("name=\"Hello\""), entities);
    }

    @Test void reloadRebuildsFromTheFilesAndKeepsThemesTheFileAdds() throws Exception {
        run("/nh create a Hello");
        Path file = config().resolve("holograms.json");
        // The saved text and the themes file are both changed before reload, so the output shows
        // that reload reads both files again.
        Files.writeString(file, Files.readString(file).replace("Hello", "Bye"));
        Files.writeString(config().resolve("scoreboard_themes.json"), "{\"themes\":{\"neon\":{\"title\":\"<red>%objective%\",\"row\":\"%player%=%score%\",\"empty\":\"none\"}}}");
        assertTrue(run("/nh reload").contains("Reloaded."));
        String entities = run("entities");
        assertEquals(1, count(entities, "armor_stand"));
        assertTrue(entities.contains("name=\"Bye\""), entities);
        String themes = Files.readString(config().resolve("scoreboard_themes.json"));
        // The rewritten file holds neon plus default, so reload adds back built-in themes that the
        // file lacks.
        assertTrue(themes.contains("\"neon\"") && themes.contains("\"default\""), themes);
        run("scoreboard objectives add kills", "scoreboard players set Alex kills 3", "/nh createscoreboard s kills 5 5 neon");
        assertTrue(run("/nh lines s").contains("2: Alex=3"));
        // After a reload of this truncated file and a new create, the bad text survives untouched
        // in a file named holograms.json.broken- followed by a suffix.
        Files.writeString(file, "{\"holograms\":[{\"id\":\"kept\"");
        run("/nh reload", "/nh create b B");
        try (var files = Files.list(config())) {
            Path kept = files.filter(p -> p.getFileName().toString().startsWith("holograms.json.broken-")).findFirst().orElseThrow();
            assertEquals("{\"holograms\":[{\"id\":\"kept\"", Files.readString(kept));
        }
    }

    @Test void moveHereMoveVerticalAndTeleport() {
        run("/nh create a One", "tp 10 70 -4 the_nether");
        assertTrue(run("/nh movehere a").contains("Moved."));
        // 70 + 2.20 = 72.20, in the nether where the player stands.
        assertTrue(run("/nh list").contains("- a @ minecraft:the_nether 10.00 72.20 -4.00"));
        run("/nh movevertical a down 1.5", "/nh movevertical a up 0.25");
        // 72.20 - 1.5 + 0.25 = 70.95.
        assertTrue(run("entities").contains("at 10.00 70.95 -4.00"));
        run("tp 0 64 0 overworld", "/nh teleport a", "/nh create b x");
        // teleport moves the player to a at 70.95 in the nether, so b is created at 70.95 + 2.20 =
        // 73.15.
        assertTrue(run("/nh list").contains("- b @ minecraft:the_nether 10.00 73.15 -4.00"));
        assertTrue(run("/nh teleport nope").contains("ERROR: Unknown id: nope"));
    }

    @Test void copyOwnsItsOwnEntitiesAndDeleteRemovesOnlyItsOwn() {
        run("/nh create a One|Two");
        assertTrue(run("/nh copy a b").contains("Copied."));
        assertTrue(run("/nh copy a b").contains("ERROR: That id exists."));
        // The copy spawns its own two stands beside a's two, and deleting b leaves a's stands in
        // place.
        assertEquals(4, count(run("entities"), "armor_stand"));
        assertTrue(run("/nh delete b").contains("Deleted."));
        assertEquals(2, count(run("entities"), "armor_stand"));
        run("/nh delete a");
        assertEquals("", run("entities"));
        assertTrue(run("/nh delete a").contains("ERROR: Unknown id."));
    }

    @Test void listPagesNearSortsWithinAHundredBlocksOfThisWorldAndInfo() {
        for (int i = 1; i <= 9; i++) run("tp " + (i * 5) + " 64 0", "/nh create h" + i + " x");
        run("tp 0 64 0 the_nether", "/nh create nether x", "tp 200 64 0 overworld", "/nh create far x", "tp 12 64 0");
        String page2 = run("/nh list 2");
        // Eleven holograms at eight per page leave three for page 2, with h9 among them.
        assertTrue(page2.startsWith("EvdatoHolograms 2 (11)") && count(page2, "- ") == 3 && page2.contains("- h9 @"), page2);
        String near = run("/nh near");
        // near keeps only holograms in the player's world within 100 blocks, nearest first. That
        // drops nether and far, so page 1 holds eight and h9 falls to page 2.
        assertTrue(near.contains("- h2 (2.97 blocks)\n- h3 (3.72 blocks)\n- h1 (7.34 blocks)"), near);
        assertEquals(8, count(near, "- h"));
        assertEquals("Nearby holograms\n- h9 (33.07 blocks)\n", run("/nh near 2"));
        assertTrue(run("/nh info h1").contains("h1: 1 lines, item=none, render=armorstand, scale=1.00, float=false, particles=false"));
    }
}
