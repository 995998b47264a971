/*
 * Checks how hologram text is built and kept up to date, by typing /nh and scoreboard lines and
 * reading back the stored lines or the spawned entities. Tests that wait for changes use tick
 * counts, so each tick value marks the step at which a change must or must not show. The tests
 * cover help paging, create and createitem, scoreboards, line edits and offsets, animation,
 * typewriter, formatting and placeholders.
 */
package com.evdato.holograms;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Help, creating holograms, their lines, animation, typewriter, formatting and placeholders. */
class HologramTextTest extends ConsoleTestBase {
    @Test void helpShowsTheAskedPageWithinOneToFive() {
        assertTrue(run("/nh").startsWith("EvdatoHolograms Help 1/5\n/nh create <id> [text]"));
        String page2 = run("/nh help 2");
        assertTrue(page2.startsWith("EvdatoHolograms Help 2/5\n/nh lines <id>") && page2.endsWith("mod by sampledev\n"), page2);
        // Page 9 is shown as the last page, 5, while page 0 fails the argument's minimum of 1.
        assertTrue(run("/nh help 9").startsWith("EvdatoHolograms Help 5/5"));
        assertTrue(run("/nh help 0").startsWith("ERROR: Integer must not be less than 1, found 0"));
    }

    @Test void createSplitsLinesDownwardAndRefusesATakenId() {
        // Hello stands at 66.20 and World at 65.93, and the <red> tag becomes a red JSON
        // component.
        assertEquals("Created a\n", run("/nh create a Hello| |<red>World"));
        String entities = run("entities");
        assertTrue(entities.contains("at 0.50 66.20 0.50") && entities.contains("name=\"Hello\""), entities);
        assertTrue(entities.contains("at 0.50 65.93 0.50") && entities.contains("{\"text\":\"World\",\"color\":\"red\"}"), entities);
        assertEquals("ERROR: That id exists.\n", run("/nh create a Other"));
        assertTrue(run("/nh create b").startsWith("Created empty hologram b."));
        assertTrue(run("/nh lines b").startsWith("No lines yet."));
    }

    @Test void createItemPutsTheItemAboveAndPushesTheTextDown() {
        // The item floats at 66.55 and pushes the text down from 66.20 to 65.85.
        assertEquals("Created item hologram c\n", run("/nh createitem c minecraft:diamond Shiny"));
        String entities = run("entities");
        assertTrue(entities.contains("minecraft:item ") && entities.contains("at 0.50 66.55 0.50") && entities.contains("item=minecraft:diamond x1"), entities);
        assertTrue(entities.contains("at 0.50 65.85 0.50"), entities);
        assertTrue(run("/nh info c").contains("item=minecraft:diamond"));
        // A bare item name is read as minecraft:foo and rejected.
        assertTrue(run("/nh createitem d foo Shiny").startsWith("ERROR: Unknown item 'minecraft:foo'"));
    }

    @Test void scoreboardRanksTopScoresWithThemesRefreshesAndReadsTimeObjectives() {
        run("scoreboard objectives add playtime", "scoreboard players set Steve playtime 90000", "scoreboard players set Alex playtime 100",
                "scoreboard players set Zed playtime 5");
        assertEquals("Created scoreboard s\n", run("/nh createscoreboard s playtime 2 5 gold"));
        // The times match the scores taken as ticks: 90000 / 20 = 4500 s = 1h 15m, and 100 ticks
        // is 0h 00m. Only the top two of the three players are listed.
        assertEquals("Lines for s\n1: <gold>playtime\n2: <yellow>#1 <gold>Steve <gray>- <white>1h 15m\n3: <yellow>#2 <gold>Alex <gray>- <white>0h 00m\n", run("/nh lines s"));
        // Alex's 108000, which is 1h 30m, overtakes Steve only on the hundredth tick; after 99
        // ticks the old order remains.
        run("scoreboard players set Alex playtime 108000", "tick 99");
        assertTrue(run("/nh lines s").contains("2: <yellow>#1 <gold>Steve"));
        run("tick 1");
        assertTrue(run("/nh lines s").contains("2: <yellow>#1 <gold>Alex <gray>- <white>1h 30m"));
        assertEquals("Theme set.\n", run("/nh settheme s default"));
        assertTrue(run("/nh lines s").contains("1: <aqua>playtime Leaderboard"));
        assertEquals("ERROR: Unknown theme.\n", run("/nh settheme s nope"));
        run("/nh create plain x", "scoreboard objectives add kills");
        assertEquals("ERROR: Not a scoreboard hologram.\n", run("/nh settheme plain gold"));
        run("/nh createscoreboard k kills 3 5 nosuchtheme", "/nh createscoreboard u nope 3 5");
        // An unknown theme falls back to the default look, and an unknown objective leaves one &c
        // error line.
        assertEquals("Lines for k\n1: <aqua>kills Leaderboard\n2: <gray>No scores yet\n", run("/nh lines k"));
        assertEquals("Lines for u\n1: &cUnknown objective: nope\n", run("/nh lines u"));
        assertTrue(run("/nh createscoreboard v kills 21 5").startsWith("ERROR: Integer must not be more than 20, found 21"));
    }

    @Test void lineEditsTakeOneBasedNumbersAndEndScoreboardMode() {
        run("/nh create a one", "/nh addline a three", "/nh insertline a 2 two", "/nh insertline a 4 four", "/nh setline a 1 ONE", "/nh edit a 4 FOUR");
        assertEquals("Lines for a\n1: ONE\n2: two\n3: three\n4: FOUR\n", run("/nh lines a"));
        assertEquals("Line removed.\n", run("/nh removeline a 3"));
        assertEquals(3, count(run("entities"), "armor_stand"));
        assertEquals("ERROR: Bad line.\n".repeat(3), run("/nh setline a 4 x", "/nh insertline a 5 x", "/nh removeline a 4"));
        assertEquals("ERROR: Unknown id: b\n", run("/nh addline b x"));
        // Adding a line ends scoreboard mode, so a new score after 100 ticks changes nothing.
        run("scoreboard objectives add kills", "/nh createscoreboard s kills 3 5", "/nh addline s mine", "scoreboard players set Alex kills 1", "tick 100");
        assertEquals("Lines for s\n1: <aqua>kills Leaderboard\n2: <gray>No scores yet\n3: mine\n", run("/nh lines s"));
    }

    @Test void lineOffsetTakesXYZOrXZResetsAndStaysWithItsLine() {
        run("/nh create a one|two");
        assertEquals("Line 2 offset set to x=0.20, y=0.10, z=-0.30 (armorstand)\n", run("/nh lineoffset a 2 0.2 0.1 -0.3"));
        // Two numbers set x and z and leave y at 0.
        assertEquals("Line 1 offset set to x=1.00, y=0.00, z=2.00 (armorstand)\n", run("/nh lineoffset a 1 1 2"));
        String entities = run("entities");
        assertTrue(entities.contains("at 1.50 66.20 2.50") && entities.contains("at 0.70 66.03 0.20"), entities);
        assertEquals("Line offsets: #1 x=1.00 y=0.00 z=2.00 #2 x=0.20 y=0.10 z=-0.30\n", run("/nh lineoffset a info"));
        run("/nh lineoffset a reset 1");
        assertTrue(run("entities").contains("at 0.50 66.20 0.50"));
        assertEquals("ERROR: Bad line.\n", run("/nh lineoffset a 3 0 0"));
        assertTrue(run("/nh lineoffset a 1 3 0").startsWith("ERROR: Double must not be more than 2.0"));
        run("/nh animateline a 2 1 A|B", "/nh insertline a 1 zero", "tick 20");
        assertEquals("Lines for a\n1: zero\n2: one\n3: B\n", run("/nh lines a"));
        assertEquals("Line offsets: #3 x=0.20 y=0.10 z=-0.30\n", run("/nh lineoffset a info"));
        run("/nh removeline a 1", "tick 20");
        assertEquals("Lines for a\n1: one\n2: A\n", run("/nh lines a"));
        assertEquals("Line offsets: #2 x=0.20 y=0.10 z=-0.30\n", run("/nh lineoffset a info"));
    }

    @Test void animationShowsItsFirstFrameThenStepsEachIntervalAndWraps() {
        run("/nh create a title|x");
        // The first frame shows at once. With interval 2 the frame steps every 40 ticks: A at tick
        // 20, B at tick 40, and A again at tick 80.
        assertEquals("Animation set.\n", run("/nh animateline a 2 2 A|B"));
        assertTrue(run("entities").contains("name=\"A\""));
        run("tick 20");
        assertTrue(run("/nh lines a").contains("2: A"));
        run("tick 20");
        assertTrue(run("/nh lines a").contains("2: B"));
        run("tick 40");
        assertTrue(run("entities").contains("name=\"A\""));
        assertEquals("ERROR: Bad line.\n", run("/nh animateline a 3 1 A|B"));
        assertEquals("ERROR: Use frames split by |.\n", run("/nh animateline a 1 1 |"));
    }

    @Test void typewriterRevealsVisibleCharactersStepByStep() {
        run("/nh create a &aHey|Yo");
        // The default interval is 2 ticks, and the &a code is not counted. After 3 ticks one
        // letter, H, shows, and after 6 ticks the whole word Hey.
        assertEquals("Typewriter on every 2 ticks\n", run("/nh typewriter a on"));
        run("tick 3");
        assertTrue(run("entities").contains("name=\"H\""));
        run("tick 3");
        assertTrue(run("entities").contains("name=\"Hey\""));
        run("tick 4");
        String entities = run("entities");
        assertTrue(entities.contains("{\"text\":\"Hey\",\"color\":\"green\"}") && entities.contains("name=\"Y\""), entities);
        assertEquals("Typewriter: on, interval=2 ticks\n", run("/nh typewriter a info"));
        assertEquals("ERROR: Use on, off, or toggle.\n", run("/nh typewriter a maybe"));
        run("/nh typewriter a toggle");
        // Toggling off shows the full text at once.
        assertTrue(run("entities").contains("name=\"Yo\""));
    }

    @Test void formattingTurnsTagsCodesAndHexIntoStyledText() {
        run("/nh create a <red>R<bold>B</bold> &9b#00ff00g &r<#0000ff>x <gradient:#000000:#ffffff>abc</gradient> <rainbow>xy</rainbow> <what>");
        String json = run("entities");
        // The plain name keeps every visible character and leaves the unknown <what> tag as
        // written.
        assertTrue(json.contains("name=\"RB bg x abc xy <what>\""), json);
        // Bold from <bold> carries across &9 and the hex code until &r. The gradient gives a, b
        // and c #000000, #7F7F7F and #FFFFFF, and rainbow starts at #FF5555 then #FFAA00.
        assertTrue(json.contains("{\"text\":\"R\",\"color\":\"red\"},{\"text\":\"B \",\"color\":\"red\",\"bold\":true},{\"text\":\"b\",\"color\":\"blue\",\"bold\":true},"
                + "{\"text\":\"g \",\"color\":\"#00FF00\",\"bold\":true},{\"text\":\"x \",\"color\":\"#0000FF\"},{\"text\":\"a\",\"color\":\"#000000\"},"
                + "{\"text\":\"b\",\"color\":\"#7F7F7F\"},{\"text\":\"c \",\"color\":\"#FFFFFF\"},{\"text\":\"x\",\"color\":\"#FF5555\"},{\"text\":\"y <what>\",\"color\":\"#FFAA00\"}"), json);
    }

    @Test void placeholdersAreFilledForTheNearestPlayer() {
        run("/nh create a %players%/%maxplayers% %server:online% %player:name% %tps% %server:tps% %player:ping%");
        // The values come from Steve, the only player and the nearest one: 1 of 20 players, TPS
        // 20.0 and ping 0.
        assertTrue(run("entities").contains("name=\"1/20 1 Steve 20.0 20.0 0\""));
        run("tp 0 64 0 the_nether", "/nh create b [%player:name%]");
        assertTrue(run("entities").contains("name=\"[Steve]\""));
        run("tp 0 64 0 overworld");
        // After a reload while Steve is in the overworld, b's name stays empty between the
        // brackets even with Steve back in the nether.
        assertTrue(run("/nh reload", "tp 0 64 0 the_nether", "entities").contains("name=\"[]\""));
    }
}
