/*
 * Checks which /nh commands a player without level two and the console may run, and what tab
 * completion offers. Both tests type lines through run. A line beginning with "?" prints the
 * suggestions for the partial command after it, and a line beginning with "console" runs without a
 * player.
 */
package com.evdato.holograms;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Who may run which command, and tab completion. */
class CommandAccessTest extends ConsoleTestBase {
    @Test void onlyHelpIsOpenToPlayersWithoutLevelTwoAndTheConsoleNeedsNoPlayerForTheRest() {
        // After deop only the help pages still answer the player, and list and delete fail as
        // unknown commands.
        run("/nh create a x", "deop");
        assertTrue(run("/nh").startsWith("EvdatoHolograms Help 1/5"));
        assertTrue(run("/nh help 3").startsWith("EvdatoHolograms Help 3/5"));
        assertEquals("ERROR: Unknown or incomplete command: nh list\n", run("/nh list"));
        assertTrue(run("/nh delete a").startsWith("ERROR: Unknown or incomplete command"));
        // Completion for this player offers help alone, since the other literals fail their
        // requirement.
        assertEquals("? help\n", run("?/nh "));
        assertTrue(run("console /nh list").contains("- a @ minecraft:overworld"));
        // Create, movehere and near each need a player, so all three print the same error from the
        // console.
        assertEquals("ERROR: A player is required to run this command here\n".repeat(3), run("console /nh create b x", "console /nh movehere a", "console /nh near"));
        assertEquals("Deleted.\n", run("console /nh delete a"));
    }

    @Test void completionOffersIdsThemesModesAndParticleNames() {
        run("/nh create a x", "/nh create b y");
        assertEquals("? float\n", run("?/nh fl"));
        assertEquals("? a b\n", run("?/nh settheme "));
        assertEquals("? default ocean blood mono gold\n", run("?/nh settheme a "));
        assertEquals("? on off toggle speed amplitude phase mode info\n", run("?/nh float a "));
        assertEquals("? enchant end_rod firework happy_villager cloud flame soul portal dust\n", run("?/nh particles a type "));
        assertEquals("? armorstand textdisplay info\n", run("?/nh rendermode a "));
    }
}
