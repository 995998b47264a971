/*
 * Checks the visual settings of holograms by typing /nh commands and reading back the printed
 * entities, light blocks and particles after a set number of ticks. Each test starts from one
 * hologram created at the spawn point, with its top line at 0.50 66.20 0.50. The tests cover
 * backlight, float, particles, text display options, style copying and view distance.
 */
package com.evdato.holograms;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Backlight, float, particles, render mode and text display settings, copying styles, view distance. */
class HologramLookTest extends ConsoleTestBase {
    @Test void backlightFillsAColumnNorthOfTheHologramAndClearsIt() {
        assertEquals("ERROR: Unknown id: a\n", run("/nh backlight a on"));
        run("/nh create a x");
        // The column starts one block north of the hologram, at x 0 and z -1, and "on 3" makes it
        // three blocks tall, from y 66 to y 68.
        assertEquals("Backlight on\n", run("/nh backlight a on 3"));
        assertEquals("0 66 -1 minecraft:light[level=15]\n0 67 -1 minecraft:light[level=15]\n0 68 -1 minecraft:light[level=15]\n", run("blocks"));
        // Moving the hologram down 3.5 leaves a single light block at y 64 and removes the three
        // above.
        run("/nh movevertical a down 3.5");
        assertEquals("0 64 -1 minecraft:light[level=15]\n", run("blocks"));
        assertEquals("Backlight off\n", run("/nh backlight a off"));
        assertEquals("", run("blocks"));
        // Stopping the server also clears the lights of a backlight turned on by toggle.
        run("/nh backlight a toggle 2", "stop");
        assertEquals("", run("blocks"));
    }

    @Test void floatMovesTheEntitiesWithTicksAndReturnsToBase() {
        run("/nh create a x");
        // With amplitude 0.5 the entity stands at 66.46 after ten ticks, 0.26 above its base of
        // 66.20.
        assertEquals("Float on amplitude 0.50\n", run("/nh float a on 0.5"));
        run("tick 10");
        assertTrue(run("entities").contains("at 0.50 66.46 0.50"));
        run("/nh float a mode bounce", "/nh float a speed 2", "/nh float a phase 1", "/nh float a amplitude 0.25");
        assertEquals("Float: on, amplitude=0.25, speed=2.00, phase=1.00, mode=bounce\n", run("/nh float a info"));
        // Five ticks with bounce, speed 2, phase 1 and amplitude 0.25 put it at 66.32.
        run("tick 5");
        assertTrue(run("entities").contains("at 0.50 66.32 0.50"));
        assertEquals("ERROR: Use sine, bounce, or linear.\n", run("/nh float a mode zigzag"));
        // Turning float off returns the entity to 66.20 rather than leaving it where the last tick
        // put it.
        run("/nh float a off", "tick 10");
        assertTrue(run("entities").contains("at 0.50 66.20 0.50"));
    }

    @Test void particlesSpawnAtTheirIntervalInTheirShape() {
        run("/nh create a one|two|three");
        assertEquals("Particles on\n", run("/nh particles a on"));
        // The default enchant burst comes only on the twentieth tick, at 65.94, with count 6 and
        // spread 0.70 0.20 0.70.
        assertEquals("", run("tick 19"));
        assertEquals("particle minecraft:enchant at 0.50 65.94 0.50 count 6 spread 0.70 0.20 0.70 speed 0.02\n", run("tick 1"));
        // The line shape splits count 3 into three single particles 0.18 apart in x, from 0.32 to
        // 0.68. Offset 0 1 0 lifts them from 65.94 to 66.94.
        run("/nh particles a type flame", "/nh particles a count 3", "/nh particles a shape line", "/nh particles a interval 5", "/nh particles a offset 0 1 0");
        assertEquals("particle minecraft:flame at 0.32 66.94 0.50 count 1 spread 0.01 0.01 0.01 speed 0.02\n"
                + "particle minecraft:flame at 0.50 66.94 0.50 count 1 spread 0.01 0.01 0.01 speed 0.02\n"
                + "particle minecraft:flame at 0.68 66.94 0.50 count 1 spread 0.01 0.01 0.01 speed 0.02\n", run("tick 5"));
        run("/nh particles a shape halo", "/nh particles a radius 1", "/nh particles a height 0.5", "/nh particles a speed 0.1");
        // Halo with height 0.5 puts all three at 66.94 + 0.5 = 67.44; their x and z are not
        // checked.
        String halo = run("tick 5");
        assertEquals(3, count(halo, "particle minecraft:flame at "), halo);
        assertEquals(3, count(halo, " 67.44 "), halo);
        assertEquals("Dust particle color set to #ff0000\n", run("/nh particles a color FF0000"));
        // The color turns flame into minecraft:dust with RGB 1.00 0.00 0.00 from FF0000. Box then
        // spreads over radius 1 and height 0.5, giving spread 1.00 0.50 1.00 at speed 0.10.
        run("/nh particles a shape box");
        assertEquals("particle minecraft:dust 1.00 0.00 0.00 1.00 at 0.50 66.94 0.50 count 3 spread 1.00 0.50 1.00 speed 0.10\n", run("tick 5"));
        // The fire preset sets type, count, interval and shape to flame, 8, 20 and ring, but keeps
        // the dust color.
        assertEquals("Particle preset set to fire\n", run("/nh particles a preset fire"));
        assertEquals("Particles: on, type=flame, count=8, interval=20, shape=ring, color=#ff0000\n", run("/nh particles a info"));
        assertEquals("ERROR: Use a hex color like #a600ff.\n", run("/nh particles a color 12345g"));
        assertTrue(run("/nh particles a type smoke").startsWith("ERROR: Unknown particle."));
        assertEquals("ERROR: Use center, line, ring, halo, box, or sparkle.\n", run("/nh particles a shape cube"));
        run("/nh particles a off");
        assertEquals("ERROR: Use magic, mystic, ender, fairy, fire, portal, dragon, or off.\n", run("/nh particles a preset nosuch"));
        assertEquals("", run("tick 40"));
    }

    @Test void textDisplayModeSpawnsTextDisplaysWithItsSettings() {
        run("/nh create a one|two");
        // Every text-display-only setting is refused in armor-stand mode. A bad hex color is
        // rejected with the hex error even in this mode.
        assertEquals("ERROR: Billboard only works in text display mode. Armor-stand nametags always face the player.\n", run("/nh billboard a fixed"));
        assertTrue(run("/nh rotation a 10 5", "/nh scale a 2", "/nh background a on", "/nh background a opacity 50", "/nh background a color 000000",
                "/nh background a shadow off", "/nh background a see-through on").lines().allMatch(l -> l.startsWith("ERROR: ") && l.contains("text display mode")));
        assertEquals("ERROR: Use a hex color like #000000.\n", run("/nh background a color nothex"));
        assertEquals("Render mode set to textdisplay with classic fixed preset.\n", run("/nh rendermode a textdisplay"));
        assertEquals("Render mode: textdisplay\n", run("/nh rendermode a info"));
        run("/nh billboard a vertical", "/nh rotation a 10 5", "/nh scale a 2", "/nh background a on", "/nh background a opacity 50",
                "/nh background a color 112233", "/nh background a shadow off", "/nh background a see-through on", "/nh align a left");
        assertEquals("Background: on, color=#112233, opacity=50%, shadow=false, see-through=true\n", run("/nh background a info"));
        String entities = run("entities");
        assertEquals(2, count(entities, "minecraft:text_display"));
        // The first line keeps yaw 10 and pitch 5 at 66.20. The second sits at 65.66, 0.54 lower,
        // which is twice the 0.27 armor-stand gap at scale 2.
        assertTrue(entities.contains("at 0.50 66.20 0.50 yaw 10.0 pitch 5.0") && entities.contains("at 0.50 65.66 0.50"), entities);
        // background is 0x7F112233 = 2131829299: opacity 50% becomes alpha 127 above the color
        // 112233. shadow 0b and see_through 1b follow the settings just typed.
        assertTrue(entities.contains("nbt={text:'{\"text\":\"\",\"extra\":[{\"text\":\"one\",\"color\":\"white\"}]}',billboard:\"vertical\",background:2131829299,"
                + "text_opacity:-1b,shadow:0b,see_through:1b,default_background:0b,alignment:\"left\",line_width:240,view_range:1.0f,width:10.0f,height:0.7f,"
                + "transformation:{translation:[0.0f, 0.0f, 0.0f],scale:[2.0f, 2.0f, 2.0f]"), entities);
        // With the player straight below the hologram at 0.5 64 0.5, facehere sets yaw and pitch
        // to 0.
        run("tp 0.5 64 0.5", "/nh rotation a facehere");
        assertEquals("Rotation: yaw=0.00, pitch=0.00, billboard=vertical\n", run("/nh rotation a info"));
        assertEquals("ERROR: Use armorstand or textdisplay.\n", run("/nh rendermode a hologram"));
        run("/nh rendermode a armorstand");
        // Back in armor-stand mode, both lines come back as armor stands.
        assertEquals(2, count(run("entities"), "minecraft:armor_stand"));
    }

    @Test void syncCopiesTheChosenSectionsButNeverText() {
        run("/nh create a A", "/nh create b B", "/nh float a on 0.5", "/nh particles a preset magic", "/nh rendermode a textdisplay");
        // Syncing float alone leaves b in armorstand mode although a is in textdisplay mode.
        assertEquals("Synced float from a to b without changing text.\n", run("/nh sync a b float"));
        assertTrue(run("/nh info b").contains("render=armorstand, scale=1.00, float=true, particles=false"));
        run("/nh sync a b particles");
        assertTrue(run("/nh info b").contains("render=armorstand, scale=1.00, float=true, particles=true"));
        // copystyle carries the render mode over, while b keeps its single line of its own text.
        assertEquals("Copied style from a to b without changing text.\n", run("/nh copystyle a b"));
        assertTrue(run("/nh info b").startsWith("b: 1 lines, item=none, render=textdisplay"));
        run("/nh create c C");
        assertEquals("Copied style from a to c without changing text.\n", run("/nh style copy a c"));
        // c's text display shows C, its own text, not A.
        assertTrue(run("entities").contains("{\"text\":\"C\",\"color\":\"white\"}"));
        // c has no backlight, so copying its style onto d turns d's backlight off and removes its
        // light blocks.
        run("tp 5 64 5", "/nh create d D", "/nh backlight d on", "/nh copystyle c d");
        assertEquals("", run("blocks"));
        assertEquals("ERROR: Pick two different holograms.\n", run("/nh sync a a style"));
        assertEquals("ERROR: Use style, all, visuals, float, particles, background, display, or effects.\n", run("/nh sync a b colours"));
    }

    @Test void viewDistanceHidesNamesFromFarPlayersAndZeroShowsThemAgain() {
        run("/nh create a x");
        assertEquals("View distance set to 5 blocks\n", run("/nh viewdistance a 5"));
        assertTrue(run("entities").contains("nameVisible=true"));
        // At x 20 the player is beyond 5 blocks, and after a 20-tick update the name is hidden. At
        // x 3 the name shows again.
        run("tp 20 64 0", "tick 20");
        assertTrue(run("entities").contains("nameVisible=false"));
        run("tp 3 64 0", "tick 20");
        assertTrue(run("entities").contains("nameVisible=true"));
        // In text display mode a far player makes the entity invisible instead of hiding a name.
        // Distance 0 makes it visible at once, without waiting for a tick.
        run("/nh rendermode a textdisplay", "tp 20 64 0", "tick 20");
        assertTrue(run("entities").contains("invisible=true"));
        assertEquals("View distance disabled\n", run("/nh viewdistance a 0"));
        assertTrue(run("entities").contains("invisible=false"));
    }
}
