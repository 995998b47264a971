/*
 * Keeps floating text holograms in an id-keyed map, lets operators create and style them through
 * one Brigadier command tree under "nh", stores them as JSON with Gson, and rebuilds their world
 * entities from that model after each change. Server start records the server and config paths,
 * loads themes and holograms, then spawns everything; most handlers edit one Holo, call respawn,
 * then save. The end-of-tick handler drives float, particles, visibility, typewriter, scoreboard
 * and frame animation from one shared ticks counter. Line text passes through placeholders, the
 * typewriter reveal and tag-to-& conversion before becoming styled text. Stopping saves, then
 * removes every spawned entity and light block.
 */
package com.evdato.holograms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.IntFunction;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * One instance holds all holograms, themes and runtime state; Fabric creates it and calls
 * onInitialize.
 */
public class EvdatoHolograms implements ModInitializer {
    /**
     * Shared by load, save and loadThemes; pretty printing only changes the file layout, not what
     * is read back.
     */
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The '#' is optional, so one pattern checks both a full "#rrggbb" tag in colorCode and the
     * bare six digits that follow a '#' in revealVisible and legacyText. Callers use matches(), so
     * the whole string must fit: "#FF8000" and "ff8000" pass, "#ff800" fails.
     */
    static final Pattern HEX = Pattern.compile("#?[0-9a-fA-F]{6}");
    /**
     * Insertion order is kept, so list pages and the saved JSON follow creation or load order.
     * Keys are the Holo ids: create, copy and load put each hologram under its own id, and delete
     * removes by that key.
     */
    final Map<String, Holo> holos = new LinkedHashMap<>();
    /**
     * Filled by loadThemes: the built-in entries first, then same-named entries from the theme
     * file replace them. ScoreCfg.theme names a key here, and updateScore falls back to "default"
     * when that key is gone.
     */
    final Map<String, Theme> themes = new LinkedHashMap<>();
    /**
     * server and the three paths stay null until SERVER_STARTED, so world() returns null before
     * that. ticks counts end-of-tick calls and is never reset, not even by reload; typewriter,
     * float, particle and ring timing all read it. start is set again at server start and feeds
     * the uptime placeholder.
     */
    MinecraftServer server; Path dir, file, themeFile; long ticks; Instant start = Instant.now();

    /**
     * Only registers callbacks; no hologram work happens here, since server is only assigned in
     * the SERVER_STARTED callback.
     */
    @Override public void onInitialize() {
        CommandRegistrationCallback.EVENT.register(this::commands);
        // The paths must be set before loadThemes and load, and load must finish before
        // respawnAll, which spawns from the map. The entity UUIDs that load reads back from the
        // file let respawn remove entities still listed there.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> { server = s; start = Instant.now(); dir = FabricLoader.getInstance().getConfigDir().resolve("noctaraholograms"); file = dir.resolve("holograms.json"); themeFile = dir.resolve("scoreboard_themes.json"); loadThemes(); load(); respawnAll(); });
        // save runs before clearAll because clearAll empties each entities list and light position
        // list; the file therefore still holds them, and on the next start respawn's remove and
        // applyLight's clearLight use those entries.
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> { save(); clearAll(); });
        // Runs tick after every server tick, advancing the counter that all timed effects use.
        ServerTickEvents.END_SERVER_TICK.register(this::tick);
    }

    /**
     * Thin wrappers returning Brigadier builders typed for the command source, so the tree can be
     * written without the long static calls.
     */
    LiteralArgumentBuilder<class_2168> literal(String name) { return class_2170.method_9247(name); }
    <T> RequiredArgumentBuilder<class_2168, T> argument(String name, ArgumentType<T> type) { return class_2170.method_9244(name, type); }

    /**
     * Builds the whole "nh" tree in one register call. Every subcommand except help carries
     * requires(this::perm). Hologram id arguments are single words that suggest the current keys
     * of holos, read when suggestions are asked for, so new ids appear at once. Text arguments are
     * greedy and therefore always last. edit and setline share setLine; sync with no section,
     * copystyle and style copy all end in copyStyle. createscoreboard takes top 1–20 and interval
     * 5–300 seconds, with theme optional and defaulting to "default".
     */
    void commands(CommandDispatcher<class_2168> d, class_7157 ra, class_2170.class_5364 env) {
        // Bare /nh and /nh help both show page 1. create without text makes an empty hologram,
        // with text it splits on '|'. createitem needs the item argument before the text.
        d.register(literal("nh").executes(c -> help(c,1)).then(literal("help").executes(c -> help(c,1)).then(argument("page", IntegerArgumentType.integer(1)).executes(c -> help(c, IntegerArgumentType.getInteger(c, "page"))))).then(literal("create").requires(this::perm).then(argument("id", StringArgumentType.word()).executes(this::createBlank).then(argument("text", StringArgumentType.greedyString()).executes(this::create)))).then(literal("createitem").requires(this::perm).then(argument("id", StringArgumentType.word()).then(argument("item", class_2287.method_9776(ra)).then(argument("text", StringArgumentType.greedyString()).executes(this::createItem))))).then(literal("createscoreboard").requires(this::perm).then(argument("id", StringArgumentType.word()).then(argument("objective", StringArgumentType.word()).then(argument("top", IntegerArgumentType.integer(1,20)).then(argument("interval", IntegerArgumentType.integer(5,300)).executes(c -> createScore(c,"default")).then(argument("theme", StringArgumentType.word()).suggests((c,b)->suggest(b,themes.keySet())).executes(c -> createScore(c,StringArgumentType.getString(c,"theme")))))))))
        .then(literal("settheme").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("theme",StringArgumentType.word()).suggests((c,b)->suggest(b,themes.keySet())).executes(this::setTheme))))
        .then(literal("addline").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("text",StringArgumentType.greedyString()).executes(this::addLine))))
        .then(literal("setline").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("line",IntegerArgumentType.integer(1)).then(argument("text",StringArgumentType.greedyString()).executes(this::setLine)))))
        .then(literal("edit").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("line",IntegerArgumentType.integer(1)).then(argument("text",StringArgumentType.greedyString()).executes(this::setLine)))))
        .then(literal("insertline").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("line",IntegerArgumentType.integer(1)).then(argument("text",StringArgumentType.greedyString()).executes(this::insertLine)))))
        .then(literal("removeline").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("line",IntegerArgumentType.integer(1)).executes(this::removeLine))))
        .then(literal("lines").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::showLines)))
        .then(lineOffsetCommand())
        .then(literal("animateline").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("line",IntegerArgumentType.integer(1)).then(argument("interval",IntegerArgumentType.integer(1,3600)).then(argument("frames",StringArgumentType.greedyString()).executes(this::animate))))))
        .then(typewriterCommand())
        .then(literal("backlight").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("on","off","toggle"))).executes(c -> backlight(c,4)).then(argument("height",IntegerArgumentType.integer(1,10)).executes(c -> backlight(c,IntegerArgumentType.getInteger(c,"height")))))))
        .then(floatCommand())
        .then(particleCommand())
        .then(alignCommand())
        .then(billboardCommand())
        .then(rotationCommand())
        .then(scaleCommand())
        .then(backgroundCommand())
        .then(renderModeCommand())
        .then(literal("sync").requires(this::perm).then(argument("source",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("target",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::copyStyle).then(argument("section",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("style","all","visuals","float","particles","background","display","effects"))).executes(c -> sync(c,StringArgumentType.getString(c,"section")))))))
        .then(literal("copystyle").requires(this::perm).then(argument("source",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("target",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::copyStyle))))
        .then(literal("style").requires(this::perm).then(literal("copy").then(argument("source",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("target",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::copyStyle)))))
        .then(literal("viewdistance").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("blocks",IntegerArgumentType.integer(0,256)).executes(this::viewDistance))))
        .then(literal("movehere").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::moveHere)))
        .then(literal("movevertical").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("dir",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("up","down"))).then(argument("amount",DoubleArgumentType.doubleArg(0.01,128)).executes(this::moveVertical)))))
        .then(literal("teleport").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::teleport)))
        .then(literal("copy").requires(this::perm).then(argument("source",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("newid",StringArgumentType.word()).executes(this::copy))))
        .then(literal("delete").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::delete)))
        .then(literal("list").requires(this::perm).executes(c -> list(c,1)).then(argument("page",IntegerArgumentType.integer(1)).executes(c -> list(c,IntegerArgumentType.getInteger(c,"page")))))
        .then(literal("near").requires(this::perm).executes(c -> near(c,1)).then(argument("page",IntegerArgumentType.integer(1)).executes(c -> near(c,IntegerArgumentType.getInteger(c,"page")))))
        .then(literal("info").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).executes(this::info)))
        .then(literal("reload").requires(this::perm).executes(this::reload)));
    }

    /**
     * Under an id, the mode word toggles floating (amplitude 0.02 unless a 0–1 value follows), and
     * the literals tune speed 0–10, amplitude 0–1, phase −1000–1000 and the wave shape. A word
     * equal to one of those literal names is parsed as the literal, since Brigadier prefers a
     * matching literal over a sibling argument.
     */
    LiteralArgumentBuilder<class_2168> floatCommand() {
        return literal("float").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("on","off","toggle"))).executes(c -> floatToggle(c,0.02)).then(argument("amplitude",DoubleArgumentType.doubleArg(0,1)).executes(c -> floatToggle(c,DoubleArgumentType.getDouble(c,"amplitude"))))).then(literal("speed").then(argument("speed",DoubleArgumentType.doubleArg(0,10)).executes(this::floatSpeed))).then(literal("amplitude").then(argument("amount",DoubleArgumentType.doubleArg(0,1)).executes(this::floatAmplitude))).then(literal("phase").then(argument("offset",DoubleArgumentType.doubleArg(-1000,1000)).executes(this::floatPhase))).then(literal("mode").then(argument("type",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("sine","bounce","linear"))).executes(this::floatShape))).then(literal("info").executes(this::floatInfo)));
    }

    /**
     * The mode word toggles particles and always sets count back to 6. The literals set type from
     * particleNames, count 1–100, interval 1–200 ticks, speed 0–2, an x/y/z offset of up to 10
     * each way, shape, radius and height 0–10, a dust color, a preset, or print info.
     */
    LiteralArgumentBuilder<class_2168> particleCommand() {
        return literal("particles").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("on","off","toggle"))).executes(c -> particlesToggle(c,6))).then(literal("type").then(argument("particle",StringArgumentType.word()).suggests((c,b)->suggest(b,particleNames())).executes(this::particleType))).then(literal("count").then(argument("amount",IntegerArgumentType.integer(1,100)).executes(this::particleCount))).then(literal("interval").then(argument("ticks",IntegerArgumentType.integer(1,200)).executes(this::particleInterval))).then(literal("speed").then(argument("speed",DoubleArgumentType.doubleArg(0,2)).executes(this::particleSpeed))).then(literal("offset").then(argument("x",DoubleArgumentType.doubleArg(-10,10)).then(argument("y",DoubleArgumentType.doubleArg(-10,10)).then(argument("z",DoubleArgumentType.doubleArg(-10,10)).executes(this::particleOffset))))).then(literal("shape").then(argument("shape",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("center","line","ring","halo","box","sparkle"))).executes(this::particleShape))).then(literal("radius").then(argument("radius",DoubleArgumentType.doubleArg(0,10)).executes(this::particleRadius))).then(literal("height").then(argument("height",DoubleArgumentType.doubleArg(0,10)).executes(this::particleHeight))).then(literal("color").then(argument("hex",StringArgumentType.word()).executes(this::particleColor))).then(literal("preset").then(argument("preset",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("magic","mystic","ender","fairy","fire","portal","dragon","off"))).executes(this::particlePreset))).then(literal("info").executes(this::particleInfo)));
    }

    /**
     * The word is free text here; only left, center and right pass the check in align.
     */
    LiteralArgumentBuilder<class_2168> alignCommand() {
        return literal("align").requires(this::perm).then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("alignment",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("left","center","right"))).executes(this::align)));
    }

    /**
     * The reset and info literals sit beside the line argument; as words they never parse as the
     * integer line. reset takes its own line number with no upper bound.
     */
    LiteralArgumentBuilder<class_2168> lineOffsetCommand() {
        // Three numbers set x, y and z; the two-number form sets x and z and leaves y at 0. Its
        // branch comes first, as Brigadier takes the first of two parses that use the whole line.
        return literal("lineoffset").requires(this::perm)
            .then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet()))
                .then(argument("line",IntegerArgumentType.integer(1))
                    .then(argument("x",DoubleArgumentType.doubleArg(-2.0,2.0))
                        .then(argument("z",DoubleArgumentType.doubleArg(-2.0,2.0)).executes(this::lineOffsetLegacy))
                        .then(argument("y",DoubleArgumentType.doubleArg(-2.0,2.0))
                            .then(argument("z",DoubleArgumentType.doubleArg(-2.0,2.0)).executes(this::lineOffset)))))
                .then(literal("reset").then(argument("line",IntegerArgumentType.integer(1)).executes(this::lineOffsetReset)))
                .then(literal("info").executes(this::lineOffsetInfo)));
    }

    /**
     * Without a tick count the typewriter steps every 2 ticks; an explicit count is limited to
     * 1–40.
     */
    LiteralArgumentBuilder<class_2168> typewriterCommand() {
        return literal("typewriter").requires(this::perm)
            .then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet()))
                .then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("on","off","toggle"))).executes(c -> typewriter(c,2))
                    .then(argument("ticks",IntegerArgumentType.integer(1,40)).executes(c -> typewriter(c,IntegerArgumentType.getInteger(c,"ticks")))))
                .then(literal("info").executes(this::typewriterInfo)));
    }

    /**
     * The four modes are checked again in billboard, which also refuses holograms not in
     * textdisplay mode.
     */
    LiteralArgumentBuilder<class_2168> billboardCommand() {
        return literal("billboard").requires(this::perm)
            .then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet()))
                .then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("center","fixed","vertical","horizontal"))).executes(this::billboard)));
    }

    /**
     * Yaw is limited to −360–360 and pitch to −90–90; facehere copies the caller's view instead,
     * and info prints the stored values.
     */
    LiteralArgumentBuilder<class_2168> rotationCommand() {
        return literal("rotation").requires(this::perm)
            .then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("yaw",FloatArgumentType.floatArg(-360,360)).then(argument("pitch",FloatArgumentType.floatArg(-90,90)).executes(this::rotation))).then(literal("facehere").executes(this::rotationFaceHere))
                .then(literal("info").executes(this::rotationInfo)));
    }

    /**
     * Scale accepts 0.05–20, the same range scaleTransform clamps to.
     */
    LiteralArgumentBuilder<class_2168> scaleCommand() {
        return literal("scale").requires(this::perm)
            .then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet())).then(argument("size",DoubleArgumentType.doubleArg(0.05,20)).executes(this::scale))
                .then(literal("info").executes(this::scaleInfo)));
    }

    /**
     * Each background handler except info requires textdisplay mode; opacity is a 0–100 percent
     * that argb turns into an alpha byte.
     */
    LiteralArgumentBuilder<class_2168> backgroundCommand() {
        return literal("background").requires(this::perm)
            .then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet()))
                .then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("on","off","toggle"))).executes(this::backgroundToggle))
                .then(literal("opacity").then(argument("percent",IntegerArgumentType.integer(0,100)).executes(this::backgroundOpacity)))
                .then(literal("color").then(argument("hex",StringArgumentType.word()).executes(this::backgroundColor)))
                .then(literal("shadow").then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("on","off"))).executes(this::backgroundShadow)))
                .then(literal("see-through").then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("on","off"))).executes(this::backgroundSeeThrough)))
                .then(literal("info").executes(this::backgroundInfo)));
    }

    /**
     * Only armorstand and textdisplay are accepted by renderMode; info shows the current mode,
     * with null read as armorstand.
     */
    LiteralArgumentBuilder<class_2168> renderModeCommand() {
        return literal("rendermode").requires(this::perm)
            .then(argument("id",StringArgumentType.word()).suggests((c,b)->suggest(b,holos.keySet()))
                .then(argument("mode",StringArgumentType.word()).suggests((c,b)->suggest(b,List.of("armorstand","textdisplay"))).executes(this::renderMode))
                .then(literal("info").executes(this::renderModeInfo)));
    }

    /**
     * Passes when the source's method_9228() is null; otherwise method_9259(2) decides. Used as
     * requires() on every subcommand except help.
     */
    boolean perm(class_2168 s) { return s.method_9228() == null || s.method_9259(2); }
    /**
     * Adds every value in the collection's order, with no filtering on the text typed so far, and
     * completes at once.
     */
    CompletableFuture<Suggestions> suggest(SuggestionsBuilder b, Collection<String> vals) { vals.forEach(b::suggest); return b.buildFuture(); }

    /**
     * The id is checked before anything else, so an existing hologram is never replaced. The new
     * hologram is placed at the caller through base, added to the map, spawned, and only then
     * saved, so the file also lists the UUIDs respawn just recorded.
     */
    int createBlank(CommandContext<class_2168> c) throws CommandSyntaxException { String id=StringArgumentType.getString(c,"id"); if(holos.containsKey(id))return err(c,"That id exists."); Holo h=base(id,c.getSource().method_9207()); holos.put(id,h); respawn(h); save(); ok(c,"Created empty hologram "+id+". Use /nh addline "+id+" <text> to add lines."); return 1; }
    /**
     * lines splits the text at '|' and drops blank parts, e.g. "Welcome | | to spawn" gives two
     * lines, "Welcome" and "to spawn".
     */
    int create(CommandContext<class_2168> c) throws CommandSyntaxException { String id=StringArgumentType.getString(c,"id"); if(holos.containsKey(id))return err(c,"That id exists."); Holo h=base(id,c.getSource().method_9207()); h.lines.addAll(lines(StringArgumentType.getString(c,"text"))); holos.put(id,h); respawn(h); save(); ok(c,"Created "+id); return 1; }
    /**
     * The item is stored as its registry id string, not as a stack; respawn rebuilds a one-item
     * stack from it with stack(), and an id that no longer resolves just skips the item.
     */
    int createItem(CommandContext<class_2168> c) throws CommandSyntaxException { String id=StringArgumentType.getString(c,"id"); if(holos.containsKey(id))return err(c,"That id exists."); Holo h=base(id,c.getSource().method_9207()); class_2290 it=class_2287.method_9777(c,"item"); h.item=class_7923.field_41178.method_10221(it.method_9781(1,false).method_7909()).toString(); h.lines.addAll(lines(StringArgumentType.getString(c,"text"))); holos.put(id,h); respawn(h); save(); ok(c,"Created item hologram "+id); return 1; }
    /**
     * An unknown theme quietly becomes "default" instead of failing. updateScore fills lines
     * before the first respawn, so the board shows data at once instead of waiting for the next
     * refresh in tick.
     */
    int createScore(CommandContext<class_2168> c,String theme) throws CommandSyntaxException { String id=StringArgumentType.getString(c,"id"); if(holos.containsKey(id))return err(c,"That id exists."); Holo h=base(id,c.getSource().method_9207()); h.score=new ScoreCfg(StringArgumentType.getString(c,"objective"),IntegerArgumentType.getInteger(c,"top"),IntegerArgumentType.getInteger(c,"interval"),themes.containsKey(theme)?theme:"default"); updateScore(h); holos.put(id,h); respawn(h); save(); ok(c,"Created scoreboard "+id); return 1; }
    /**
     * Only scoreboard holograms take a theme; the lines are rebuilt right away with the new
     * templates rather than at the next scheduled refresh.
     */
    int setTheme(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(h.score==null)return err(c,"Not a scoreboard hologram."); String t=StringArgumentType.getString(c,"theme"); if(!themes.containsKey(t))return err(c,"Unknown theme."); h.score.theme=t; updateScore(h); respawn(h); save(); ok(c,"Theme set."); return 1; }
    /**
     * Setting score to null turns a scoreboard into a plain hologram; otherwise the next
     * scoreboard refresh in tick would replace the added line. setLine, insertLine, removeLine and
     * animate do the same.
     */
    int addLine(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.score=null; h.lines.add(StringArgumentType.getString(c,"text")); respawn(h); save(); ok(c,"Line added."); return 1; }
    int setLine(CommandContext<class_2168> c) { Holo h=get(c,"id"); int i=IntegerArgumentType.getInteger(c,"line")-1; if(h==null)return 0; if(i<0||i>=h.lines.size())return err(c,"Bad line."); h.score=null; h.lines.set(i,StringArgumentType.getString(c,"text")); respawn(h); save(); ok(c,"Line set."); return 1; }
    int insertLine(CommandContext<class_2168> c) { Holo h=get(c,"id"); int i=IntegerArgumentType.getInteger(c,"line")-1; if(h==null)return 0; if(i<0||i>h.lines.size())return err(c,"Bad line."); h.score=null; h.lines.add(i,StringArgumentType.getString(c,"text")); shiftLines(h,i+1,1); respawn(h); save(); ok(c,"Line inserted."); return 1; }
    int removeLine(CommandContext<class_2168> c) { Holo h=get(c,"id"); int i=IntegerArgumentType.getInteger(c,"line")-1; if(h==null)return 0; if(i<0||i>=h.lines.size())return err(c,"Bad line."); h.score=null; h.lines.remove(i); h.anim.remove(i+1); h.lineOffsets.remove(i+1); shiftLines(h,i+2,-1); respawn(h); save(); ok(c,"Line removed."); return 1; }
    /**
     * Animations and offsets of the lines from 1-based line `from` on move by `by` lines, so they
     * stay with their text when a line above them is inserted or removed.
     */
    void shiftLines(Holo h,int from,int by) { Map<Integer,Anim> anim=new HashMap<>(); h.anim.forEach((line,a)->{ if(line>=from)a.line=line+by; anim.put(line>=from?line+by:line,a); }); h.anim=anim; Map<Integer,LineOffset> offsets=new HashMap<>(); h.lineOffsets.forEach((line,off)->offsets.put(line>=from?line+by:line,off)); h.lineOffsets=offsets; }
    /**
     * Prints each line raw, before placeholders or tags are applied, numbered from 1 to match the
     * line arguments; the command result is the line count.
     */
    int showLines(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(h.lines.isEmpty()) { ok(c,"No lines yet. Use /nh addline "+h.id+" <text>"); return 1; } c.getSource().method_9226(() -> class_2561.method_43470("Lines for "+h.id).method_27692(class_124.field_1076),false); for(int i=0;i<h.lines.size();i++) { int n=i+1,li=i; c.getSource().method_9226(() -> class_2561.method_43470(n+": "+h.lines.get(li)).method_27692(class_124.field_1064),false); } return h.lines.size(); }
    /**
     * The line must exist when the offset is set, and the offset is stored under its 1-based
     * number; spawnArmorStands and spawnTextDisplay add it to that line's position.
     */
    int lineOffset(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; int line=IntegerArgumentType.getInteger(c,"line"); if(line<1||line>h.lines.size())return err(c,"Bad line."); LineOffset off=new LineOffset(DoubleArgumentType.getDouble(c,"x"),DoubleArgumentType.getDouble(c,"y"),DoubleArgumentType.getDouble(c,"z")); h.lineOffsets.put(line,off); respawn(h); save(); ok(c,"Line "+line+" offset set to x="+f(off.x)+", y="+f(off.y)+", z="+f(off.z)+" ("+h.renderMode()+")"); return 1; }
    /**
     * Same as lineOffset but for the two-number form, so y is always 0.
     */
    int lineOffsetLegacy(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; int line=IntegerArgumentType.getInteger(c,"line"); if(line<1||line>h.lines.size())return err(c,"Bad line."); LineOffset off=new LineOffset(DoubleArgumentType.getDouble(c,"x"),0.0,DoubleArgumentType.getDouble(c,"z")); h.lineOffsets.put(line,off); respawn(h); save(); ok(c,"Line "+line+" offset set to x="+f(off.x)+", y=0.00, z="+f(off.z)+" ("+h.renderMode()+")"); return 1; }
    /**
     * No range check: a line with no offset is simply absent from the map, and the hologram is
     * still respawned and saved.
     */
    int lineOffsetReset(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; int line=IntegerArgumentType.getInteger(c,"line"); h.lineOffsets.remove(line); respawn(h); save(); ok(c,"Line "+line+" offset reset."); return 1; }
    /**
     * Entries come in the map's iteration order, which a HashMap does not promise to be by line
     * number.
     */
    int lineOffsetInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(h.lineOffsets.isEmpty()) { ok(c,"No line offsets set."); return 1; } StringBuilder msg=new StringBuilder("Line offsets:"); h.lineOffsets.forEach((line,off)->msg.append(" #").append(line).append(" x=").append(f(off.x)).append(" y=").append(f(off.y)).append(" z=").append(f(off.z))); ok(c,msg.toString()); return 1; }
    /**
     * Frames come from the same '|' split as create, and the first frame replaces the line at
     * once. interval counts seconds, since tick advances frames only when the second counter is a
     * multiple of it, e.g. interval 3 changes frame at seconds 3, 6, 9. A second animate on the
     * same line replaces the earlier animation.
     */
    int animate(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; int line=IntegerArgumentType.getInteger(c,"line"); if(line<1||line>h.lines.size())return err(c,"Bad line."); Anim a=new Anim(line,IntegerArgumentType.getInteger(c,"interval"),lines(StringArgumentType.getString(c,"frames"))); if(a.frames.isEmpty())return err(c,"Use frames split by |."); h.score=null; h.anim.put(line,a); h.lines.set(line-1,a.frames.get(0)); respawn(h); save(); ok(c,"Animation set."); return 1; }
    /**
     * startTick is reset so the reveal starts from zero characters. Any mode other than "on",
     * "off" or "toggle" is rejected, and the step interval is at least 1 tick.
     */
    int typewriter(CommandContext<class_2168> c,int interval) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"mode").toLowerCase(Locale.ROOT); if(!List.of("on","off","toggle").contains(m))return err(c,"Use on, off, or toggle."); h.effect.enabled=m.equals("toggle")?!h.effect.enabled:m.equals("on"); h.effect.type=h.effect.enabled?"typewriter":"off"; h.effect.interval=Math.max(1,interval); h.effect.startTick=ticks; respawn(h); save(); ok(c,"Typewriter "+(h.effect.enabled?"on":"off")+(h.effect.enabled?" every "+h.effect.interval+" ticks":"")); return 1; }
    /**
     * Reports only on/off and the interval; the effect type string is not shown.
     */
    int typewriterInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; ok(c,"Typewriter: "+(h.effect.enabled?"on":"off")+", interval="+h.effect.interval+" ticks"); return 1; }
    /**
     * Old light blocks are cleared before the flag changes, so turning off, or on again with a new
     * height, never leaves blocks from the previous column. No respawn is needed, as the light is
     * blocks, not entities. Any word other than on or toggle counts as off.
     */
    int backlight(CommandContext<class_2168> c,int height) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"mode").toLowerCase(Locale.ROOT); clearLight(h); h.light.on=m.equals("toggle")?!h.light.on:m.equals("on"); h.light.height=height; if(h.light.on)applyLight(h); save(); ok(c,"Backlight "+(h.light.on?"on":"off")); return 1; }
    /**
     * Any word other than on or toggle turns floating off, and the amplitude is set either way.
     * resetFloat moves the entities back to their base height, so the next tickVisuals measures
     * its delta from zero.
     */
    int floatToggle(CommandContext<class_2168> c,double amount) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"mode").toLowerCase(Locale.ROOT); h.visual.floating=m.equals("toggle")?!h.visual.floating:m.equals("on"); h.visual.floatAmplitude=amount; resetFloat(h); save(); ok(c,"Float "+(h.visual.floating?"on":"off")+" amplitude "+f(amount)); return 1; }
    /**
     * Only speed changes; the entities keep their current offset and the next tickVisuals moves
     * them by the difference to the new curve.
     */
    int floatSpeed(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.visual.floatSpeed=DoubleArgumentType.getDouble(c,"speed"); save(); ok(c,"Float speed set to "+f(h.visual.floatSpeed)); return 1; }
    /**
     * A stored 0 lasts only until the next respawn, where Visual.fix turns it back into 0.02.
     */
    int floatAmplitude(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.visual.floatAmplitude=DoubleArgumentType.getDouble(c,"amount"); resetFloat(h); save(); ok(c,"Float amplitude set to "+f(h.visual.floatAmplitude)); return 1; }
    /**
     * Phase shifts t in floatOffset, e.g. a phase of π starts a sine wave at its midpoint heading
     * down, so holograms with different phases bob out of step.
     */
    int floatPhase(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.visual.floatPhase=DoubleArgumentType.getDouble(c,"offset"); resetFloat(h); save(); ok(c,"Float phase set to "+f(h.visual.floatPhase)); return 1; }
    /**
     * resetFloat returns the entities to rest before the new shape takes over, since the shapes
     * give different offsets at the same t.
     */
    int floatShape(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"type").toLowerCase(Locale.ROOT); if(!List.of("sine","bounce","linear").contains(m))return err(c,"Use sine, bounce, or linear."); h.visual.floatMode=m; resetFloat(h); save(); ok(c,"Float mode set to "+m); return 1; }
    int floatInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; ok(c,"Float: "+(h.visual.floating?"on":"off")+", amplitude="+f(h.visual.floatAmplitude)+", speed="+f(h.visual.floatSpeed)+", phase="+f(h.visual.floatPhase)+", mode="+h.visual.floatMode); return 1; }
    int particlesToggle(CommandContext<class_2168> c,int count) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"mode").toLowerCase(Locale.ROOT); h.particles.enabled=m.equals("toggle")?!h.particles.enabled:m.equals("on"); h.particles.count=count; save(); ok(c,"Particles "+(h.particles.enabled?"on":"off")); return 1; }
    int particleType(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String p=StringArgumentType.getString(c,"particle").toLowerCase(Locale.ROOT); if(!particleNames().contains(p))return err(c,"Unknown particle. Try enchant, end_rod, firework, happy_villager, cloud, flame, soul, portal, or dust."); h.particles.type=p; h.particles.enabled=true; save(); ok(c,"Particle type set to "+p); return 1; }
    /**
     * For line and ring shapes the count is the number of placed points; for the others it is the
     * count of one spread call.
     */
    int particleCount(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.particles.count=IntegerArgumentType.getInteger(c,"amount"); save(); ok(c,"Particle count set to "+h.particles.count); return 1; }
    /**
     * Particles fire whenever ticks is a multiple of this value, e.g. 20 means once a second.
     */
    int particleInterval(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.particles.interval=IntegerArgumentType.getInteger(c,"ticks"); save(); ok(c,"Particle interval set to "+h.particles.interval+" ticks"); return 1; }
    int particleSpeed(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.particles.speed=DoubleArgumentType.getDouble(c,"speed"); save(); ok(c,"Particle speed set to "+f(h.particles.speed)); return 1; }
    /**
     * Shifts only the particle centre; the hologram's entities do not move.
     */
    int particleOffset(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.particles.offsetX=DoubleArgumentType.getDouble(c,"x"); h.particles.offsetY=DoubleArgumentType.getDouble(c,"y"); h.particles.offsetZ=DoubleArgumentType.getDouble(c,"z"); save(); ok(c,"Particle offset set."); return 1; }
    /**
     * Stored lowercase; spawnParticles picks its pattern from it.
     */
    int particleShape(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String s=StringArgumentType.getString(c,"shape").toLowerCase(Locale.ROOT); if(!List.of("center","line","ring","halo","box","sparkle").contains(s))return err(c,"Use center, line, ring, halo, box, or sparkle."); h.particles.shape=s; save(); ok(c,"Particle shape set to "+s); return 1; }
    /**
     * Radius is the circle size for ring and halo and the horizontal spread for box, sparkle and
     * the default.
     */
    int particleRadius(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.particles.radius=DoubleArgumentType.getDouble(c,"radius"); save(); ok(c,"Particle radius set to "+f(h.particles.radius)); return 1; }
    /**
     * Height raises the halo and is the vertical spread for box, sparkle and the default; line and
     * ring ignore it.
     */
    int particleHeight(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.particles.height=DoubleArgumentType.getDouble(c,"height"); save(); ok(c,"Particle height set to "+f(h.particles.height)); return 1; }
    /**
     * normalizeHex accepts the color with or without '#', e.g. "FF8000" becomes "#ff8000". A color
     * only matters for dust, so the type is switched to dust and particles are enabled.
     */
    int particleColor(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String hex=normalizeHex(StringArgumentType.getString(c,"hex")); if(hex==null)return err(c,"Use a hex color like #a600ff."); h.particles.color=hex; h.particles.type="dust"; h.particles.enabled=true; save(); ok(c,"Dust particle color set to "+hex); return 1; }
    int particleInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; ok(c,"Particles: "+(h.particles.enabled?"on":"off")+", type="+h.particles.type+", count="+h.particles.count+", interval="+h.particles.interval+", shape="+h.particles.shape+", color="+h.particles.color); return 1; }
    /**
     * applyParticlePreset restores the previous settings on an unknown name, so a mistyped preset
     * changes nothing.
     */
    int particlePreset(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String p=StringArgumentType.getString(c,"preset").toLowerCase(Locale.ROOT); if(!applyParticlePreset(h,p))return err(c,"Use magic, mystic, ender, fairy, fire, portal, dragon, or off."); respawn(h); save(); ok(c,"Particle preset set to "+p); return 1; }
    /**
     * The alignment is stored in either mode but only reaches the entities in textdisplay mode,
     * through nbtAlignment.
     */
    int align(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String a=StringArgumentType.getString(c,"alignment").toLowerCase(Locale.ROOT); if(!List.of("left","center","right").contains(a))return err(c,"Use left, center, or right."); h.alignment=a; respawn(h); save(); ok(c,"Alignment set to "+a+(h.renderMode().equals("textdisplay")?"":" (saved; visual alignment applies in textdisplay mode)")); return 1; }
    /**
     * The mode word is checked before the render mode, so a bad word reports the mode list even on
     * an armorstand hologram.
     */
    int billboard(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"mode").toLowerCase(Locale.ROOT); if(!List.of("center","fixed","vertical","horizontal").contains(m))return err(c,"Use center, fixed, vertical, or horizontal."); if(!h.renderMode().equals("textdisplay"))return err(c,"Billboard only works in text display mode. Armor-stand nametags always face the player."); h.billboard=m; respawn(h); save(); ok(c,"Billboard set to "+m+" (text display)"); return 1; }
    /**
     * Yaw and pitch are only accepted in textdisplay mode, though spawnArmorStands also passes the
     * stored values when placing each stand.
     */
    int rotation(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(!h.renderMode().equals("textdisplay"))return err(c,"Rotation only works in text display mode. Armor-stand nametags always face the player."); h.yaw=FloatArgumentType.getFloat(c,"yaw"); h.pitch=FloatArgumentType.getFloat(c,"pitch"); respawn(h); save(); ok(c,"Rotation set."); return 1; }
    /**
     * Copies the caller's current method_36454 and method_36455 values into yaw and pitch.
     */
    int rotationFaceHere(CommandContext<class_2168> c) throws CommandSyntaxException { Holo h=get(c,"id"); if(h==null)return 0; var p=c.getSource().method_9207(); if(!h.renderMode().equals("textdisplay"))return err(c,"Rotation only works in text display mode. Armor-stand nametags always face the player."); h.yaw=p.method_36454(); h.pitch=p.method_36455(); respawn(h); save(); ok(c,"Rotation matched your view."); return 1; }
    int rotationInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; ok(c,"Rotation: yaw="+f(h.yaw)+", pitch="+f(h.pitch)+", billboard="+h.billboard); return 1; }
    /**
     * Scale also changes line spacing, width and height in spawnTextDisplay, not only the
     * transformation.
     */
    int scale(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(!h.renderMode().equals("textdisplay"))return err(c,"Scale only works in text display mode. Armor-stand nametag size is controlled by the client."); h.scale=DoubleArgumentType.getDouble(c,"size"); respawn(h); save(); ok(c,"Scale set to "+f(h.scale)+" (text display)"); return 1; }
    int scaleInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; ok(c,"Scale: "+f(h.scale)); return 1; }
    int backgroundToggle(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"mode").toLowerCase(Locale.ROOT); if(!h.renderMode().equals("textdisplay"))return err(c,"Background only works in text display mode. Armor-stand nametags do not support backgrounds."); h.background.enabled=m.equals("toggle")?!h.background.enabled:m.equals("on"); respawn(h); save(); ok(c,"Background "+(h.background.enabled?"on":"off")+" (text display)"); return 1; }
    /**
     * argb later turns the percent into an alpha byte, e.g. 50 becomes 128. It has no visible
     * effect while the background is off, as spawnTextDisplay then writes 0.
     */
    int backgroundOpacity(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(!h.renderMode().equals("textdisplay"))return err(c,"Background only works in text display mode. Armor-stand nametags do not support backgrounds."); h.background.opacity=IntegerArgumentType.getInteger(c,"percent"); respawn(h); save(); ok(c,"Background opacity set to "+h.background.opacity+"%"); return 1; }
    /**
     * The color is validated before the render mode, so a bad color is reported first.
     */
    int backgroundColor(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String hex=normalizeHex(StringArgumentType.getString(c,"hex")); if(hex==null)return err(c,"Use a hex color like #000000."); if(!h.renderMode().equals("textdisplay"))return err(c,"Background only works in text display mode. Armor-stand nametags do not support backgrounds."); h.background.color=hex; respawn(h); save(); ok(c,"Background color set to "+hex); return 1; }
    /**
     * Any word other than on, in any case, turns the shadow off.
     */
    int backgroundShadow(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(!h.renderMode().equals("textdisplay"))return err(c,"Text display shadow only works in text display mode."); h.background.shadow=StringArgumentType.getString(c,"mode").equalsIgnoreCase("on"); respawn(h); save(); ok(c,"Text shadow "+(h.background.shadow?"on":"off")); return 1; }
    /**
     * Same rule as the shadow: anything but on means off.
     */
    int backgroundSeeThrough(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; if(!h.renderMode().equals("textdisplay"))return err(c,"See-through only works in text display mode."); h.background.seeThrough=StringArgumentType.getString(c,"mode").equalsIgnoreCase("on"); respawn(h); save(); ok(c,"See-through "+(h.background.seeThrough?"on":"off")); return 1; }
    int backgroundInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; ok(c,"Background: "+(h.background.enabled?"on":"off")+", color="+h.background.color+", opacity="+h.background.opacity+"%, shadow="+h.background.shadow+", see-through="+h.background.seeThrough); return 1; }
    /**
     * Switching to textdisplay applies the classic preset, which overwrites billboard, alignment
     * and all background settings; switching back to armorstand keeps them, and a later switch to
     * textdisplay resets them again.
     */
    int renderMode(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; String m=StringArgumentType.getString(c,"mode").toLowerCase(Locale.ROOT); if(!List.of("armorstand","textdisplay").contains(m))return err(c,"Use armorstand or textdisplay."); h.renderMode=m; if(m.equals("textdisplay")) applyClassicTextDisplay(h); respawn(h); save(); ok(c,m.equals("textdisplay")?"Render mode set to textdisplay with classic fixed preset.":"Render mode set to armorstand."); return 1; }
    int renderModeInfo(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; ok(c,"Render mode: "+h.renderMode()); return 1; }
    /**
     * style and all both copy everything copyStyleSettings covers, and visuals covers both float
     * and particles. An unknown section matches none of the copy branches, so the error returns
     * before anything changes. Lines, item and position are never touched.
     */
    int sync(CommandContext<class_2168> c,String section) { Holo source=get(c,"source"),target=get(c,"target"); if(source==null||target==null)return 0; if(source==target)return err(c,"Pick two different holograms."); String s=section.toLowerCase(Locale.ROOT); if(s.equals("style")||s.equals("all")) copyStyleSettings(source,target); else {
        // The whole Visual is replaced, viewDistance included; Visual.copy leaves floatOffset at
        // 0, so the copied settings start at rest.
        if(s.equals("visuals")||s.equals("float")) target.visual=source.visual.copy();
        if(s.equals("visuals")||s.equals("particles")) target.particles=source.particles.copy();
        if(s.equals("background")) target.background=source.background.copy();
        if(s.equals("display")) copyDisplaySettings(source,target);
        if(s.equals("effects")) target.effect=source.effect.copy();
        if(!List.of("visuals","float","particles","background","display","effects").contains(s)) return err(c,"Use style, all, visuals, float, particles, background, display, or effects.");
    } resetFloat(target); respawn(target); save(); ok(c,"Synced "+section+" from "+source.id+" to "+target.id+" without changing text."); return 1; }
    /**
     * Same as sync with style: every look setting is copied, float motion on the target is reset
     * and the target is respawned, its text unchanged.
     */
    int copyStyle(CommandContext<class_2168> c) { Holo source=get(c,"source"),target=get(c,"target"); if(source==null||target==null)return 0; if(source==target)return err(c,"Pick two different holograms."); copyStyleSettings(source,target); resetFloat(target); respawn(target); save(); ok(c,"Copied style from "+source.id+" to "+target.id+" without changing text."); return 1; }
    /**
     * Light is copied without block positions, so the target never clears blocks placed for the
     * source. The target's own blocks are cleared first, before their positions are dropped.
     */
    void copyStyleSettings(Holo source,Holo target) { copyDisplaySettings(source,target); target.visual=source.visual.copy(); target.particles=source.particles.copy(); target.background=source.background.copy(); target.effect=source.effect.copy(); clearLight(target); target.light=source.light.copy(); }
    /**
     * Copies only the placement and text-display fields, without background, float, particles or
     * effect; the display section of sync uses it alone.
     */
    void copyDisplaySettings(Holo source,Holo target) { target.renderMode=source.renderMode; target.billboard=source.billboard; target.alignment=source.alignment; target.yaw=source.yaw; target.pitch=source.pitch; target.scale=source.scale; }
    /**
     * 0 turns the distance check off; updateVisibility runs once now, which with 0 shows every
     * entity again, and tick repeats it each second only while the value is above 0.
     */
    int viewDistance(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; h.visual.viewDistance=IntegerArgumentType.getInteger(c,"blocks"); updateVisibility(h); save(); ok(c,h.visual.viewDistance==0?"View distance disabled":"View distance set to "+h.visual.viewDistance+" blocks"); return 1; }
    /**
     * The light column is cleared before world and position change, since clearLight looks the
     * blocks up in the hologram's current world. The new spot is 2.2 above the caller, the same as
     * base.
     */
    int moveHere(CommandContext<class_2168> c) throws CommandSyntaxException { Holo h=get(c,"id"); if(h==null)return 0; var p=c.getSource().method_9207(); clearLight(h); h.world=p.method_37908().method_27983().method_29177().toString(); h.x=p.method_23317(); h.y=p.method_23318()+2.2; h.z=p.method_23321(); resetFloat(h); respawn(h); save(); ok(c,"Moved."); return 1; }
    /**
     * down subtracts the amount and any other word adds it. Light is cleared first because its
     * blocks sit at the old height; respawn puts it back at the new one.
     */
    int moveVertical(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; clearLight(h); double a=DoubleArgumentType.getDouble(c,"amount"); h.y+=StringArgumentType.getString(c,"dir").equalsIgnoreCase("down")?-a:a; resetFloat(h); respawn(h); save(); ok(c,"Moved."); return 1; }
    /**
     * Keeps the caller's own facing and fails only when the hologram's world is not loaded.
     */
    int teleport(CommandContext<class_2168> c) throws CommandSyntaxException { Holo h=get(c,"id"); if(h==null)return 0; class_3218 w=world(h); if(w==null)return err(c,"World unloaded."); class_3222 p=c.getSource().method_9207(); p.method_14251(w,h.x,h.y,h.z,p.method_36454(),p.method_36455()); return 1; }
    /**
     * The copy must start with no entity UUIDs and no light positions, because respawn's remove
     * and applyLight's clearLight act on those lists and would otherwise remove the source's
     * entities and blocks. Lines, animations, offsets, score settings and effects are all copied.
     */
    int copy(CommandContext<class_2168> c) { Holo s=get(c,"source"); String id=StringArgumentType.getString(c,"newid"); if(s==null)return 0; if(holos.containsKey(id))return err(c,"That id exists."); Holo h=s.copy(); h.id=id; h.entities.clear(); h.light.pos.clear(); holos.put(id,h); respawn(h); save(); ok(c,"Copied."); return 1; }
    /**
     * The hologram leaves the map before its entities and light are removed; an unknown id fails
     * without touching anything.
     */
    int delete(CommandContext<class_2168> c) { String id=StringArgumentType.getString(c,"id"); Holo h=holos.remove(id); if(h==null)return err(c,"Unknown id."); remove(h); clearLight(h); save(); ok(c,"Deleted."); return 1; }
    /**
     * Page numbers above 5 show page 5; the argument itself rejects values below 1. This is the
     * only subcommand without a permission check.
     */
    int help(CommandContext<class_2168> c,int page) { var pages=List.of(
        List.of("/nh create <id> [text] - Create empty or with first text","/nh createitem <id> <item> <text> - Create item hologram","/nh createscoreboard <id> <objective> <top> <seconds> [theme] - Leaderboard","/nh movehere <id> - Move hologram to you","/nh movevertical <id> up|down <amount> - Move up/down","/nh teleport <id> - Teleport to hologram","/nh copy|delete|list|near|info|reload - Manage holograms"),
        List.of("/nh lines <id> - Show numbered lines for editing","/nh addline <id> <text> - Add another line","/nh edit <id> <line> <text> - Change line text","/nh insertline <id> <line> <text> - Insert a line","/nh removeline <id> <line> - Remove a line","/nh typewriter <id> on|off|toggle [ticks] - Text reveal loop","/nh lineoffset <id> <line> <x> <y> <z> - Nudge one line"),
        List.of("/nh float <id> on|off|toggle [amount] - Toggle floating","/nh float <id> speed|amplitude|phase|mode|info - Tune floating","/nh particles <id> on|off|toggle - Toggle particles","/nh particles <id> type|count|interval|speed - Tune particles","/nh particles <id> offset <x> <y> <z> - Move particles","/nh particles <id> shape|radius|height|color|info - Style particles","/nh sync <from> <to> [style|float|particles|background|display|effects] - Copy style"),
        List.of("/nh rendermode <id> armorstand|textdisplay - Switch render style","/nh billboard <id> center|fixed|vertical|horizontal - Text display facing","/nh rotation <id> <yaw> <pitch> - Text display rotation","/nh rotation <id> facehere - Match your view","/nh scale <id> <size> - Text display size","/nh background <id> on|off|toggle - Text display background","/nh background <id> opacity|color|shadow|see-through|info - Tune background"),
        List.of("/nh align <id> left|center|right - Text display alignment","/nh particles <id> preset magic|mystic|ender|fairy|fire|portal|dragon|off - Particle preset","/nh copystyle <from> <to> - Copy look, keep text","/nh style copy <from> <to> - Same as copystyle","Placeholders: %server:online%, %server:tps%, %player:name%, %player:ping%, %world:time%","Also supports old placeholders like %players%, %tps%, %server_time%","/nh help <page> - Show another help page")); int p=Math.max(1,Math.min(5,page)); var lines=pages.get(p-1); c.getSource().method_9226(() -> class_2561.method_43470("EvdatoHolograms Help "+p+"/5").method_27692(class_124.field_1076),false); lines.forEach(l -> c.getSource().method_9226(() -> class_2561.method_43470(l).method_27692(class_124.field_1064),false)); c.getSource().method_9226(() -> class_2561.method_43470("mod by sampledev").method_27692(class_124.field_1076),false); return 1; }
    /**
     * Eight per page in map order; a page past the end prints only the header. The result is the
     * total count, not the number shown.
     */
    int list(CommandContext<class_2168> c,int page) { List<Holo> all=new ArrayList<>(holos.values()); int s=Math.max(0,(page-1)*8),e=Math.min(all.size(),s+8); c.getSource().method_9226(() -> class_2561.method_43470("EvdatoHolograms "+page+" ("+all.size()+")").method_27692(class_124.field_1075),false); for(int i=s;i<e;i++) { Holo h=all.get(i); c.getSource().method_9226(() -> class_2561.method_43470("- "+h.id+" @ "+h.world+" "+f(h.x)+" "+f(h.y)+" "+f(h.z)+" ["+h.renderMode()+"]"),false); } return all.size(); }
    /**
     * Only holograms in the caller's world within 10 blocks are listed, as the filter compares
     * squared distance with 100, e.g. one 12 blocks away gives 144 and is left out. Sorting comes
     * before the filter, so pages run nearest first.
     */
    int near(CommandContext<class_2168> c,int page) throws CommandSyntaxException { var p=c.getSource().method_9207(); var pos=p.method_19538(); String w=p.method_37908().method_27983().method_29177().toString(); List<Holo> a=holos.values().stream().filter(h->h.world.equals(w)).sorted(Comparator.comparingDouble(h->pos.method_1028(h.x,h.y,h.z))).filter(h->pos.method_1028(h.x,h.y,h.z)<=10000).toList(); int s=Math.max(0,(page-1)*8),e=Math.min(a.size(),s+8); c.getSource().method_9226(() -> class_2561.method_43470("Nearby holograms").method_27692(class_124.field_1075),false); for(int i=s;i<e;i++) { Holo h=a.get(i); c.getSource().method_9226(() -> class_2561.method_43470("- "+h.id+" ("+f(Math.sqrt(pos.method_1028(h.x,h.y,h.z)))+" blocks)"),false); } return a.size(); }
    int info(CommandContext<class_2168> c) { Holo h=get(c,"id"); if(h==null)return 0; c.getSource().method_9226(() -> class_2561.method_43470(h.id+": "+h.lines.size()+" lines, item="+(h.item==null?"none":h.item)+", render="+h.renderMode()+", scale="+f(h.scale)+", float="+h.visual.floating+", particles="+h.particles.enabled),false); c.getSource().method_9226(() -> class_2561.method_43470("mod is made for Example SMP community.example by sampledev").method_27692(class_124.field_1064),false); return 1; }
    /**
     * clearAll runs before load while the old entities lists still hold their UUIDs; once load
     * replaces the map, those entities could no longer be found. Themes are loaded before
     * holograms, as at server start.
     */
    int reload(CommandContext<class_2168> c) { clearAll(); loadThemes(); load(); respawnAll(); ok(c,"Reloaded."); return 1; }

    /**
     * Places a new hologram 2.2 above the player's position and in the player's world; every other
     * field keeps the Holo defaults.
     */
    Holo base(String id,class_3222 p) { Holo h=new Holo(); h.id=id; h.world=p.method_37908().method_27983().method_29177().toString(); h.x=p.method_23317(); h.y=p.method_23318()+2.2; h.z=p.method_23321(); return h; }
    /**
     * Sends the "Unknown id" error itself, so handlers just return 0 when this gives null.
     */
    Holo get(CommandContext<class_2168> c,String a) { String id=StringArgumentType.getString(c,a); Holo h=holos.get(id); if(h==null)err(c,"Unknown id: "+id); return h; }
    /**
     * Always returns 0, so a handler can end with return err(...) and report failure as a zero
     * result.
     */
    int err(CommandContext<class_2168> c,String s) { c.getSource().method_9213(class_2561.method_43470(s)); return 0; }
    /**
     * Success messages pass true as the second argument, while list, help and line output pass
     * false.
     */
    void ok(CommandContext<class_2168> c,String s) { c.getSource().method_9226(() -> class_2561.method_43470(s).method_27692(class_124.field_1060),true); }
    /**
     * Only sets the mode string; unlike renderMode it does not apply the classic preset, respawn
     * or save.
     */
    void ensureTextDisplay(Holo h) { if(!h.renderMode().equals("textdisplay")) h.renderMode="textdisplay"; }
    /**
     * A positive scale is kept; only one of 0 or below becomes 1.0.
     */
    void applyClassicTextDisplay(Holo h) { h.billboard="fixed"; h.alignment="center"; h.scale=h.scale<=0?1.0:h.scale; h.background.enabled=false; h.background.shadow=true; h.background.seeThrough=false; h.background.opacity=0; }
    /**
     * Returns float, scale, billboard, alignment, background, particles and effect to their
     * defaults and moves the entities back to rest; the caller still has to respawn and save.
     */
    void resetVisualPreset(Holo h) { h.visual.floating=false; h.visual.floatAmplitude=0.02; h.visual.floatSpeed=1.0; h.visual.floatPhase=0.0; h.visual.floatMode="sine"; h.scale=1.0; h.billboard="center"; h.alignment="center"; h.background.enabled=false; h.background.shadow=true; h.background.opacity=0; h.particles.enabled=false; h.effect.enabled=false; h.effect.type="off"; resetFloat(h); }

    /**
     * Float motion for all holograms runs first, then each hologram's schedule; line text changes
     * are collected and applied in one pass at the end.
     */
    void tick(MinecraftServer s) {
        // sec is whole seconds since the counter began, e.g. tick 200 gives 10; the
        // once-per-second checks pair it with ticks%20==0, so each fires once in its second.
        ticks++; holos.values().forEach(this::tickVisuals); boolean changed=false; long sec=ticks/20;
        for(Holo h:holos.values()) {
            // Math.max keeps an interval of 0 from reaching the modulo.
            if(h.particles.enabled&&ticks%Math.max(1,h.particles.interval)==0) spawnParticles(h);
            // Visibility is rechecked once per second, and only while a view distance is set.
            if(h.visual.viewDistance>0&&ticks%20==0) updateVisibility(h);
            // Text is baked into the entities at spawn, so an enabled effect respawns the hologram
            // every interval ticks to show the next reveal step.
            if(h.effect.enabled&&ticks%Math.max(1,h.effect.interval)==0) respawn(h);
            // Scoreboards refresh when the second counter is a multiple of their interval, e.g.
            // interval 10 refreshes at seconds 10, 20, 30.
            if(ticks%20==0&&h.score!=null&&sec%h.score.interval==0) { updateScore(h); changed=true; }
            // Each animation steps its frame index in a loop, e.g. with 3 frames 0, 1, 2, 0. The
            // line is only written while the stored line number is still inside the list, so a
            // number past the end advances the index without changing text.
            if(ticks%20==0) for(Anim a:h.anim.values()) if(!a.frames.isEmpty()&&sec%a.interval==0) { a.index=(a.index+1)%a.frames.size(); if(a.line>0&&a.line<=h.lines.size()) { h.lines.set(a.line-1,a.frames.get(a.index)); changed=true; } }
        }
        // One respawnAll and one save cover every scoreboard or animation change this tick; it
        // rebuilds all holograms, not only the changed ones.
        if(changed) { respawnAll(); save(); }
    }

    void respawnAll() { holos.values().forEach(this::respawn); }
    /**
     * Removes entities and light blocks but keeps the map and each hologram's settings.
     */
    void clearAll() { holos.values().forEach(h -> { remove(h); clearLight(h); }); }
    /**
     * Entities from the previous spawn are removed first, then h.fix() fills null fields a loaded
     * file left. Spawning starts at y plus the current floatOffset, so tickVisuals, which moves by
     * deltas, stays consistent after a respawn mid-float. An item goes 0.35 above that and the
     * text starts 0.35 below it; an empty stack skips both the item and the shift.
     */
    void respawn(Holo h) { remove(h); h.fix(); class_3218 w=world(h); if(w==null)return; double y=h.y+h.visual.floatOffset; if(h.item!=null) { var st=stack(h.item); if(!st.method_7960()) { var it=new class_1542(w,h.x,y+.35,h.z,st); it.method_5875(true); it.method_5684(true); it.method_6982(Short.MAX_VALUE); it.method_35190(); w.method_8649(it); h.entities.add(it.method_5667().toString()); y-=.35; } }
        // renderMode() reads null as armorstand, so only the exact string textdisplay selects the
        // text display path.
        if(h.renderMode().equals("textdisplay")) spawnTextDisplay(h,w,y); else spawnArmorStands(h,w,y);
        // Light is reapplied last; applyLight first clears the blocks it recorded before.
        if(h.light.on) applyLight(h); }
    void spawnArmorStands(Holo h,class_3218 w,double y) { for(int i=0;i<h.lines.size();i++) { var as=class_1299.field_6131.method_5883(w); if(as==null)continue; LineOffset offset=h.lineOffsets.getOrDefault(i+1,LineOffset.NONE); as.method_5808(h.x+offset.x,y-i*.27+offset.y,h.z+offset.z,h.yaw,h.pitch); as.method_5648(true); as.method_5684(true); as.method_5875(true); as.method_5803(true); as.method_5880(true); as.method_5665(format(renderedLine(h,i))); w.method_8649(as); h.entities.add(as.method_5667().toString()); } }
    /**
     * Line spacing grows with scale, with the factor floored at 0.05: scale 2 gives 0.54 between
     * lines. nbt is first filled from td, then the listed keys are overwritten, then it is applied
     * back to td. Background is 0 when disabled, view_range counts in 64 blocks (viewDistance/64, or
     * 1 when viewDistance is 0), width is 5*scale, and height never drops below 0.35.
     */
    void spawnTextDisplay(Holo h,class_3218 w,double y) { double spacing=.27*Math.max(.05,h.scale); for(int i=0;i<h.lines.size();i++) { var td=class_1299.field_42457.method_5883(w); if(td==null)continue; LineOffset offset=h.lineOffsets.getOrDefault(i+1,LineOffset.NONE); td.method_5808(h.x+offset.x,y-i*spacing+offset.y,h.z+offset.z,h.yaw,h.pitch); td.method_5684(true); td.method_5875(true); td.method_5803(true); var nbt=new class_2487(); td.method_5647(nbt); nbt.method_10582("text", class_2561.class_2562.method_10867(format(renderedLine(h,i)))); nbt.method_10582("billboard",nbtBillboard(h.billboard)); nbt.method_10569("background",h.background.enabled?argb(h.background.color,h.background.opacity):0); nbt.method_10567("text_opacity",(byte)-1); nbt.method_10556("shadow",h.background.shadow); nbt.method_10556("see_through",h.background.seeThrough); nbt.method_10556("default_background",false); nbt.method_10582("alignment",nbtAlignment(h.alignment)); nbt.method_10569("line_width",240); nbt.method_10548("view_range",h.visual.viewDistance>0?h.visual.viewDistance/64f:1f); nbt.method_10548("width",(float)(5.0*h.scale)); nbt.method_10548("height",(float)Math.max(.35f,.35f*h.scale)); nbt.method_10566("transformation",scaleTransform(h.scale)); td.method_5651(nbt); w.method_8649(td); h.entities.add(td.method_5667().toString()); } }
    /**
     * Scale is clamped to 0.05–20 and applied evenly on all three axes; translation is zero and
     * both rotations are the identity quaternion (0,0,0,1).
     */
    class_2487 scaleTransform(double scale) { float s=(float)Math.max(.05,Math.min(20,scale)); var t=new class_2487(); t.method_10566("translation",floatList(0,0,0)); t.method_10566("scale",floatList(s,s,s)); t.method_10566("left_rotation",floatList(0,0,0,1)); t.method_10566("right_rotation",floatList(0,0,0,1)); return t; }
    /**
     * Builds a list with one class_2494 element per value, in the given order.
     */
    class_2499 floatList(float... values) { var list=new class_2499(); for(float v:values) list.add(class_2494.method_23244(v)); return list; }
    /**
     * Each stored UUID is looked up in every loaded world, since the entity's world is not
     * recorded; entries that fail to parse are skipped by the catch. The list is emptied
     * afterwards even when nothing was found.
     */
    void remove(Holo h) { for(String id:h.entities) try { UUID u=UUID.fromString(id); for(class_3218 w:server.method_3738()) { var e=w.method_14190(u); if(e!=null)e.method_31472(); } } catch(Exception ignored){} h.entities.clear(); }
    /**
     * Gives null before the server starts or when no loaded world matches the stored id string.
     */
    class_3218 world(Holo h) { return server==null?null:server.method_3847(class_5321.method_29179(class_7924.field_41223,new class_2960(h.world))); }

    /**
     * Moves by the difference between the new and the stored offset, so per-line offsets and the
     * item gap survive the motion. Steps under 0.00001 are skipped, and nothing happens while
     * floating is off.
     */
    void tickVisuals(Holo h) { if(!h.visual.floating)return; double next=floatOffset(h); double dy=next-h.visual.floatOffset; if(Math.abs(dy)<.00001)return; h.visual.floatOffset=next; moveEntities(h,dy); }
    /**
     * t grows 0.055 per tick at speed 1, so a full sine cycle takes about 114 ticks. bounce uses
     * |sin t| and only rises above rest; linear ramps from 0 toward the amplitude over each 2π of
     * t, then drops back, and a negative t keeps a negative remainder, so it then dips below rest.
     * Example: amplitude 0.02 and t = π/2 give 0.02 for sine and bounce.
     */
    double floatOffset(Holo h) { double t=ticks*.055*h.visual.floatSpeed+h.visual.floatPhase; return switch(h.visual.floatMode==null?"sine":h.visual.floatMode) { case "bounce"->Math.abs(Math.sin(t))*h.visual.floatAmplitude; case "linear"->((t/(Math.PI*2))%1)*h.visual.floatAmplitude; default->Math.sin(t)*h.visual.floatAmplitude; }; }
    /**
     * Moves entities back by the current offset and stores 0, so entities and floatOffset agree on
     * the rest position afterwards.
     */
    void resetFloat(Holo h) { if(Math.abs(h.visual.floatOffset)>.00001) moveEntities(h,-h.visual.floatOffset); h.visual.floatOffset=0.0; }
    /**
     * Keeps each entity's rotation; missing entities and bad UUID strings are skipped.
     */
    void moveEntities(Holo h,double dy) { for(String id:h.entities) try { UUID u=UUID.fromString(id); for(class_3218 w:server.method_3738()) { var e=w.method_14190(u); if(e!=null)e.method_5808(e.method_23317(),e.method_23318()+dy,e.method_23321(),e.method_36454(),e.method_36455()); } } catch(Exception ignored){} }

    /**
     * The centre sits at the middle of the text stack, taking 0.13 per line below the first (3
     * lines put it 0.26 under y), then adds the float offset and the particle offset. An unknown
     * shape falls to the default single spread call.
     */
    void spawnParticles(Holo h) { class_3218 w=world(h); if(w==null)return; double cx=h.x+h.particles.offsetX; double cy=h.y-Math.max(0,h.lines.size()-1)*.13+h.visual.floatOffset+h.particles.offsetY; double cz=h.z+h.particles.offsetZ; var effect=particle(h.particles); switch(h.particles.shape) {
        // Places count particles in a row along x, 0.18 apart and centred, e.g. count 5 uses
        // offsets −0.36 to 0.36.
        case "line" -> { int count=Math.max(1,h.particles.count); for(int i=0;i<count;i++) { double x=cx+(i-(count-1)/2.0)*.18; w.method_14199(effect,x,cy,cz,1,.01,.01,.01,h.particles.speed); } }
        // At least 3 points are spread evenly round a circle of the set radius, and the start
        // angle advances 0.04 per tick so the circle turns. halo raises it by height; ring stays
        // at the centre.
        case "ring","halo" -> { int count=Math.max(3,h.particles.count); double y=cy+(h.particles.shape.equals("halo")?h.particles.height:0); for(int i=0;i<count;i++) { double a=(Math.PI*2*i/count)+ticks*.04; w.method_14199(effect,cx+Math.cos(a)*h.particles.radius,y,cz+Math.sin(a)*h.particles.radius,1,.01,.01,.01,h.particles.speed); } }
        // box, sparkle and the default all emit count particles in one call with a spread of
        // radius, height and radius.
        case "box" -> w.method_14199(effect,cx,cy,cz,h.particles.count,h.particles.radius,h.particles.height,h.particles.radius,h.particles.speed);
        case "sparkle" -> w.method_14199(effect,cx,cy,cz,h.particles.count,h.particles.radius,h.particles.height,h.particles.radius,h.particles.speed);
        default -> w.method_14199(effect,cx,cy,cz,h.particles.count,h.particles.radius,h.particles.height,h.particles.radius,h.particles.speed);
    } }
    /**
     * null is read as "enchant", which like any unlisted name falls to the default case. dust
     * builds its color from the hex value, each channel divided by 255, e.g. "#ff8000" gives 1.0,
     * about 0.50 and 0.0, with size 1.0.
     */
    class_2394 particle(ParticleCfg cfg) { return switch(cfg.type==null?"enchant":cfg.type) { case "end_rod"->class_2398.field_11207; case "firework"->class_2398.field_11248; case "happy_villager"->class_2398.field_11211; case "cloud"->class_2398.field_11204; case "flame"->class_2398.field_11240; case "soul"->class_2398.field_23114; case "portal"->class_2398.field_11214; case "dust"->new class_2390(new Vector3f(((rgb(cfg.color)>>16)&255)/255f,((rgb(cfg.color)>>8)&255)/255f,(rgb(cfg.color)&255)/255f),1.0f); default->class_2398.field_11215; }; }
    /**
     * The accepted names for particleType and its suggestions; particle maps each of them.
     */
    List<String> particleNames() { return List.of("enchant","end_rod","firework","happy_villager","cloud","flame","soul","portal","dust"); }
    /**
     * Shared values are set before the switch, and an unknown preset puts the old ones back; "mystic" is the same as "magic", and "off" only
     * disables.
     */
    boolean applyParticlePreset(Holo h,String preset) { ParticleCfg was=h.particles.copy(); h.particles.enabled=true; h.particles.interval=20; h.particles.speed=.02; h.particles.offsetX=0; h.particles.offsetY=.2; h.particles.offsetZ=0; return switch(preset) { case "magic","mystic"->{ h.particles.type="dust"; h.particles.color="#a600ff"; h.particles.count=10; h.particles.shape="halo"; h.particles.radius=.75; h.particles.height=.35; yield true; } case "fairy"->{ h.particles.type="happy_villager"; h.particles.count=6; h.particles.shape="sparkle"; h.particles.radius=.55; h.particles.height=.45; yield true; } case "fire"->{ h.particles.type="flame"; h.particles.count=8; h.particles.shape="ring"; h.particles.radius=.55; h.particles.height=.15; yield true; } case "portal"->{ h.particles.type="portal"; h.particles.count=18; h.particles.shape="box"; h.particles.radius=.9; h.particles.height=.8; yield true; } case "ender"->{ h.particles.type="portal"; h.particles.count=14; h.particles.shape="ring"; h.particles.radius=.85; h.particles.height=.2; yield true; } case "dragon"->{ h.particles.type="dust"; h.particles.color="#d078ff"; h.particles.count=16; h.particles.shape="halo"; h.particles.radius=1.1; h.particles.height=.55; yield true; } case "off"->{ h.particles.enabled=false; yield true; } default->{ h.particles=was; yield false; } }; }
    // Armor stands show their name only while a player is in range; other entities turn invisible instead.
    void updateVisibility(Holo h) { class_3218 w=world(h); if(w==null)return; boolean near=h.visual.viewDistance==0; double max=h.visual.viewDistance*h.visual.viewDistance; for(var p:w.method_18456()) if(p.method_5649(h.x,h.y,h.z)<=max) { near=true; break; } for(String id:h.entities) try { var e=w.method_14190(UUID.fromString(id)); if(e instanceof class_1531 a) a.method_5880(near); else if(e!=null) e.method_5648(!near); } catch(Exception ignored){} }
    /**
     * Clears the old column first, then places up to height blocks, clamped to 1–10, upward from
     * the position method_10095() gives for the hologram's block, replacing a block only if it
     * passes one of the three checks. Each placed position is kept as "x,y,z" in light.pos so
     * clearLight can undo it.
     */
    void applyLight(Holo h) { class_3218 w=world(h); if(w==null)return; clearLight(h); class_2338 base=class_2338.method_49637(h.x,h.y,h.z).method_10095(); for(int i=0;i<Math.max(1,Math.min(10,h.light.height));i++) { class_2338 p=base.method_10086(i); if(w.method_8320(p).method_26215()||w.method_8320(p).method_27852(class_2246.field_10382)||w.method_8320(p).method_27852(class_2246.field_31037)) { w.method_8501(p,class_2246.field_31037.method_9564().method_11657(class_2741.field_12538,15)); h.light.pos.add(p.method_10263()+","+p.method_10264()+","+p.method_10260()); } } }
    /**
     * Works on a copy of the position list. A recorded block is reset only while it still holds
     * the block applyLight placed, so anything changed there since is left alone. When the world
     * is not loaded, nothing is cleared and the positions are kept.
     */
    void clearLight(Holo h) { class_3218 w=world(h); if(w==null)return; for(String s:new ArrayList<>(h.light.pos)) { String[] p=s.split(","); if(p.length==3) { class_2338 bp=new class_2338(Integer.parseInt(p[0]),Integer.parseInt(p[1]),Integer.parseInt(p[2])); if(w.method_8320(bp).method_27852(class_2246.field_31037)) w.method_8501(bp,class_2246.field_10124.method_9564()); } } h.light.pos.clear(); }
    /**
     * Rebuilds lines from scratch. An unknown objective gives one error line; otherwise the title,
     * then up to top rows sorted from high score to low, e.g. top 3 with 5 entries gives 4 lines,
     * or the theme's empty line after the title when there are no entries. A missing theme falls
     * back to default.
     */
    void updateScore(Holo h) { if(h.score==null)return; class_266 o=server.method_3845().method_1165(h.score.objective); Theme t=themes.getOrDefault(h.score.theme,themes.get("default")); h.lines.clear(); if(o==null) { h.lines.add("&cUnknown objective: "+h.score.objective); return; } h.lines.add(t.title.replace("%objective%",h.score.objective)); List<class_267> s=new ArrayList<>(server.method_3845().method_1184(o)); s.sort(Comparator.comparingInt(class_267::method_1126).reversed()); for(int i=0;i<Math.min(h.score.top,s.size());i++) { var sc=s.get(i); h.lines.add(t.row.replace("%rank%",""+(i+1)).replace("%player%",sc.method_1129()).replace("%score%",score(sc.method_1126(),h.score.objective))); } if(s.isEmpty()) h.lines.add(t.empty); }
    /**
     * The form with no hologram, where %player:name% becomes empty because nearestPlayer gets
     * null.
     */
    String placeholders(String s) { return placeholders(s,null); }
    /**
     * Both placeholder spellings are replaced in one chain. TPS is always "20.0" and ping "0";
     * memory is heap used over max in MiB; uptime is hours:minutes:seconds since start, e.g. 3725
     * seconds gives 01:02:05. The player name is that of the nearest player in the hologram's
     * world, or empty.
     */
    String placeholders(String s,Holo h) { var r=Runtime.getRuntime(); long used=(r.totalMemory()-r.freeMemory())/1048576,max=r.maxMemory()/1048576; var up=Duration.between(start,Instant.now()); String time=LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")); class_3222 player=nearestPlayer(h); String playerName=player==null?"":player.method_7334().getName(); return s.replace("%players%",""+server.method_3788()).replace("%maxplayers%",""+server.method_3802()).replace("%tps%","20.0").replace("%uptime%",String.format(Locale.ROOT,"%02d:%02d:%02d",up.toHours(),up.toMinutesPart(),up.toSecondsPart())).replace("%memory%",used+"/"+max+" MB").replace("%server_time%",time).replace("%server:online%",""+server.method_3788()).replace("%server:max%",""+server.method_3802()).replace("%server:tps%","20.0").replace("%server:uptime%",String.format(Locale.ROOT,"%02d:%02d:%02d",up.toHours(),up.toMinutesPart(),up.toSecondsPart())).replace("%server:memory%",used+"/"+max+" MB").replace("%server:time%",time).replace("%world:time%",time).replace("%player:name%",playerName).replace("%player:ping%","0"); }
    /**
     * Compares squared distances to the hologram's stored position; null when there is no
     * hologram, no loaded world, or nobody in it.
     */
    class_3222 nearestPlayer(Holo h) { if(h==null)return null; class_3218 w=world(h); if(w==null||w.method_18456().isEmpty())return null; return w.method_18456().stream().min(Comparator.comparingDouble(p -> p.method_5649(h.x,h.y,h.z))).orElse(null); }
    /**
     * Builds one text holding every rendered line, separated by newlines.
     */
    class_2561 joinLines(Holo h) { var out=class_2561.method_43473(); for(int i=0;i<h.lines.size();i++) { if(i>0)out.method_10852(class_2561.method_43470("\n")); out.method_10852(format(renderedLine(h,i))); } return out; }
    /**
     * Placeholders come first, so the typewriter reveals the final text. Only the typewriter type
     * changes the string; other enabled types return it unchanged.
     */
    String renderedLine(Holo h,int index) { String raw=placeholders(h.lines.get(index),h); if(h.effect==null||!h.effect.enabled)return raw; String type=h.effect.type==null?"off":h.effect.type; if(type.equals("typewriter"))return revealVisible(raw,typewriterChars(h,index)); return raw; }
    // One cycle: type in, hold, erase, then stay empty; each line starts lineDelay steps after the previous one.
    int typewriterChars(Holo h,int lineIndex) { int max=0; for(String line:h.lines) max=Math.max(max,visibleChars(placeholders(line,h))); int hold=Math.max(8,max/2); int lineDelay=4; int step=(int)((ticks-h.effect.startTick)/Math.max(1,h.effect.interval))-lineIndex*lineDelay; int cycle=Math.max(1,(max*2)+(hold*2)+(h.lines.size()*lineDelay)); step=((step%cycle)+cycle)%cycle; if(step<max)return step; if(step<max+hold)return max; if(step<max+hold+max)return max-(step-max-hold); return 0; }
    /**
     * Tags, & or § codes and #rrggbb colors are copied whole and never counted, so styling stays
     * in place while only visible characters are cut, e.g. "&aHello" with limit 2 gives "&aHe".
     */
    String revealVisible(String raw,int visibleLimit) { StringBuilder out=new StringBuilder(); int visible=0; for(int i=0;i<raw.length();i++) { char ch=raw.charAt(i); if(ch=='<') { int end=raw.indexOf('>',i); if(end>i) { out.append(raw,i,end+1); i=end; continue; } } if((ch=='&'||ch=='§')&&i+1<raw.length()) { out.append(ch).append(raw.charAt(++i)); continue; } if(ch=='#'&&i+6<raw.length()&&HEX.matcher(raw.substring(i+1,i+7)).matches()) { out.append(raw,i,i+7); i+=6; continue; } if(visible++<visibleLimit) out.append(ch); } return out.toString(); }
    /**
     * For fade or pulse, opacity follows a sine of elapsed ticks over interval, mapped to 0–1,
     * rising from a floor of 30 for fade or 150 for pulse up to 255; e.g. wave 0.5 with fade gives
     * 30 + 225 × 0.5 = 142. Any other state gives 255.
     */
    int textOpacity(Holo h) { if(h.effect==null||!h.effect.enabled)return 255; String type=h.effect.type==null?"off":h.effect.type; if(!type.equals("fade")&&!type.equals("pulse"))return 255; double period=Math.max(1,h.effect.interval); double wave=(Math.sin((ticks-h.effect.startTick)/period)+1.0)/2.0; int min=type.equals("fade")?30:150; return Math.max(0,Math.min(255,(int)(min+(255-min)*wave))); }
    /**
     * Tags become & codes first, then the styled text is built from those codes.
     */
    class_2561 format(String s) { return legacyText(miniToLegacy(s)); }
    /**
     * § becomes & first, then rainbow and gradient blocks are expanded, so their per-character
     * colors pass through the same loop. Known tags become codes, a #rrggbb tag stays as inline
     * hex for legacyText, closing tags are dropped, and unknown tags stay as plain text.
     */
    String miniToLegacy(String raw) { String s=expandGradientTags(expandRainbowTags(raw.replace('§','&'))); StringBuilder out=new StringBuilder(); for(int i=0;i<s.length();i++) { if(s.charAt(i)=='<') { int end=s.indexOf('>',i); if(end>i) { String tag=s.substring(i+1,end).trim().toLowerCase(Locale.ROOT); String code=miniTag(tag); if(code!=null) { out.append(code); i=end; continue; } if(tag.startsWith("#") && HEX.matcher(tag).matches()) { out.append(tag); i=end; continue; } if(tag.startsWith("/")) { i=end; continue; } } } out.append(s.charAt(i)); } return out.toString(); }
    /**
     * Offsets 10 and 11 are the lengths of "<gradient:" and "</gradient>". Missing colors default
     * to white, and a single color is used for both ends. Without a closing tag the opening tag is
     * copied as it is and the scan moves past it.
     */
    String expandGradientTags(String raw) { StringBuilder out=new StringBuilder(); int pos=0; while(pos<raw.length()) { String lower=raw.toLowerCase(Locale.ROOT); int start=lower.indexOf("<gradient:",pos); if(start<0) { out.append(raw.substring(pos)); break; } out.append(raw,pos,start); int tagEnd=raw.indexOf('>',start); if(tagEnd<0) { out.append(raw.substring(start)); break; } int close=lower.indexOf("</gradient>",tagEnd+1); if(close<0) { out.append(raw,start,tagEnd+1); pos=tagEnd+1; continue; } String[] colors=raw.substring(start+10,tagEnd).split(":"); String body=raw.substring(tagEnd+1,close); String a=colors.length>0?colors[0]:"#ffffff", b=colors.length>1?colors[1]:a; out.append(gradientText(a,b,body)); pos=close+11; } return out.toString(); }
    /**
     * Offsets 9 and 10 are the lengths of "<rainbow>" and "</rainbow>". An unclosed tag is
     * replaced by &c and the rest of the text is kept.
     */
    String expandRainbowTags(String raw) { StringBuilder out=new StringBuilder(); int pos=0; while(pos<raw.length()) { String lower=raw.toLowerCase(Locale.ROOT); int start=lower.indexOf("<rainbow>",pos); if(start<0) { out.append(raw.substring(pos)); break; } out.append(raw,pos,start); int close=lower.indexOf("</rainbow>",start+9); if(close<0) { out.append("&c"); pos=start+9; continue; } String body=raw.substring(start+9,close); out.append(rainbowText(body)); pos=close+10; } return out.toString(); }
    /**
     * Each channel is interpolated by visible position over visible-1 steps, so the last character
     * gets the end color, e.g. three characters from #000000 to #ffffff give #000000, #7F7F7F,
     * #FFFFFF.
     */
    String gradientText(String from,String to,String s) { int a=rgb(from),b=rgb(to); int visible=Math.max(1,visibleChars(s)-1); return styledEffectText(s,visibleIndex -> { double t=(double)visibleIndex/visible; int rr=(int)((a>>16&255)*(1-t)+(b>>16&255)*t),gg=(int)((a>>8&255)*(1-t)+(b>>8&255)*t),bl=(int)((a&255)*(1-t)+(b&255)*t); return String.format(Locale.ROOT,"#%02X%02X%02X",rr,gg,bl); }); }
    /**
     * Seven colors cycle per visible character, so the eighth gets the first again.
     */
    String rainbowText(String s) { String[] colors={"#ff5555","#ffaa00","#ffff55","#55ff55","#55ffff","#5555ff","#ff55ff"}; return styledEffectText(s,visibleIndex -> colors[visibleIndex%colors.length]); }
    /**
     * Each visible character is prefixed with its color and then every open style code, so styles
     * reappear after each color change. A color tag inside the body overrides the effect color
     * until its closing tag or reset; closing a style tag removes only that style.
     */
    String styledEffectText(String s,IntFunction<String> colorAt) { StringBuilder r=new StringBuilder(); List<String> styles=new ArrayList<>(); String overrideColor=null; int visible=0; for(int i=0;i<s.length();i++) { if(s.charAt(i)=='<') { int end=s.indexOf('>',i); if(end>i) { String tag=s.substring(i+1,end).trim().toLowerCase(Locale.ROOT); if(tag.startsWith("/")) { String closing=tag.substring(1); String style=styleCode(closing); if(style!=null) styles.remove(style); if(isColorTag(closing)||closing.startsWith("#")) overrideColor=null; i=end; continue; } String style=styleCode(tag); if(style!=null) { if(!styles.contains(style)) styles.add(style); i=end; continue; } String color=colorCode(tag); if(color!=null) { overrideColor=color; i=end; continue; } if(tag.equals("reset")) { styles.clear(); overrideColor=null; i=end; continue; } } } r.append(overrideColor==null?colorAt.apply(visible):overrideColor); for(String style:styles) r.append(style); r.append(s.charAt(i)); visible++; } return r.toString(); }
    /**
     * Skips only angle-bracket tags; & codes and hex colors still count here, unlike in
     * revealVisible.
     */
    int visibleChars(String s) { int count=0; for(int i=0;i<s.length();i++) { if(s.charAt(i)=='<') { int end=s.indexOf('>',i); if(end>i) { i=end; continue; } } count++; } return count; }
    boolean isColorTag(String tag) { return colorCode(tag)!=null; }
    /**
     * A hex tag comes back as it is, with '#'; named colors map to &0–&f, with grey and purple
     * accepted as alternate spellings.
     */
    String colorCode(String tag) { return tag.startsWith("#")&&HEX.matcher(tag).matches()?tag:switch(tag) { case "black"->"&0"; case "dark_blue"->"&1"; case "dark_green"->"&2"; case "dark_aqua"->"&3"; case "dark_red"->"&4"; case "dark_purple"->"&5"; case "gold"->"&6"; case "gray","grey"->"&7"; case "dark_gray","dark_grey"->"&8"; case "blue"->"&9"; case "green"->"&a"; case "aqua"->"&b"; case "red"->"&c"; case "light_purple","purple"->"&d"; case "yellow"->"&e"; case "white"->"&f"; default->null; }; }
    /**
     * Style names and their short forms map to & codes; anything else gives null.
     */
    String styleCode(String tag) { return switch(tag) { case "bold","b"->"&l"; case "italic","i","em"->"&o"; case "underlined","underline","u"->"&n"; case "strikethrough","st"->"&m"; default->null; }; }
    /**
     * Colors are checked before styles, and reset is the only other tag it knows.
     */
    String miniTag(String tag) { String color=colorCode(tag); if(color!=null) return color; String style=styleCode(tag); if(style!=null) return style; return switch(tag) { case "reset"->"&r"; default->null; }; }
    /**
     * Reads & or § codes and inline #rrggbb: each one first flushes the buffered text as a span in
     * the current style, then changes the style. The code method_544 maps to field_1070 returns to
     * the starting style, and a code for which it gives null leaves the style unchanged. A
     * trailing & with nothing after it stays as text.
     */
    class_2561 legacyText(String raw) { class_5250 out=class_2561.method_43473(); class_2583 st=class_2583.field_24360.method_10977(class_124.field_1068); StringBuilder buf=new StringBuilder(); for(int i=0;i<raw.length();i++) { char c=raw.charAt(i); if((c=='&'||c=='§')&&i+1<raw.length()) { if(!buf.isEmpty()) { out.method_10852(class_2561.method_43470(buf.toString()).method_10862(st)); buf.setLength(0); } char code=Character.toLowerCase(raw.charAt(++i)); var f=class_124.method_544(code); if(f==class_124.field_1070) st=class_2583.field_24360.method_10977(class_124.field_1068); else if(f!=null) st=f.method_543()?st.method_10977(f):st.method_27706(f); } else if(c=='#'&&i+6<raw.length()&&HEX.matcher(raw.substring(i+1,i+7)).matches()) { if(!buf.isEmpty()) { out.method_10852(class_2561.method_43470(buf.toString()).method_10862(st)); buf.setLength(0); } st=st.method_27703(class_5251.method_27717(Integer.parseInt(raw.substring(i+1,i+7),16))); i+=6; } else buf.append(c); } if(!buf.isEmpty()) out.method_10852(class_2561.method_43470(buf.toString()).method_10862(st)); return out; }
    /**
     * Adds a missing '#' and lowercases, e.g. "FF8000" becomes "#ff8000"; anything not six hex
     * digits gives null.
     */
    String normalizeHex(String s) { if(s==null)return null; String n=s.startsWith("#")?s:"#"+s; return HEX.matcher(n).matches()?n.toLowerCase(Locale.ROOT):null; }
    /**
     * "#ff8000" parses to 0xff8000; unparsable input such as "oops" gives white, 0xffffff.
     */
    int rgb(String s) { try { return Integer.parseInt(s.replace("#",""),16); } catch(Exception e) { return 0xffffff; } }
    /**
     * Percent maps to alpha by 2.55 with rounding, e.g. 50 gives 128, placed in the top byte above
     * the color.
     */
    int argb(String hex,int opacity) { int a=Math.max(0,Math.min(255,(int)Math.round(opacity*2.55))); return (a<<24)|rgb(hex); }
    /**
     * Anything other than the three named modes, including null, becomes center.
     */
    String nbtBillboard(String mode) { return switch(mode==null?"center":mode) { case "fixed"->"fixed"; case "vertical"->"vertical"; case "horizontal"->"horizontal"; default->"center"; }; }
    /**
     * Anything but left or right, including null, is center.
     */
    String nbtAlignment(String alignment) { return switch(alignment==null?"center":alignment) { case "left"->"left"; case "right"->"right"; default->"center"; }; }
    /**
     * split takes a regex, so '|' is escaped; each part is trimmed and blank ones are dropped, and
     * text with no '|' gives one line.
     */
    List<String> lines(String s) { List<String> l=new ArrayList<>(); for(String p:s.split("\\|")) if(!p.trim().isEmpty()) l.add(p.trim()); return l; }
    /**
     * An id not in the registry gives class_1799.field_8037, which respawn tests with method_7960
     * before spawning.
     */
    class_1799 stack(String id) { return class_7923.field_41178.method_17966(new class_2960(id)).map(i -> new class_1799(i,1)).orElse(class_1799.field_8037); }
    /**
     * Two decimals with Locale.ROOT, so the separator is always a dot.
     */
    String f(double d) { return String.format(Locale.ROOT,"%.2f",d); }
    /**
     * Objectives whose name contains "time", in any case, show the value as ticks in hours and
     * minutes, e.g. 90000 gives 4500 seconds, "1h 15m"; others print the number.
     */
    String score(int v,String obj) { return obj.toLowerCase(Locale.ROOT).contains("time")?String.format(Locale.ROOT,"%dh %02dm",v/20/3600,(v/20%3600)/60):""+v; }

    /**
     * The map is cleared first, so a missing file means no holograms. A parse error is logged and
     * leaves the map empty, because entries are added only after the whole file is read; the file
     * is then copied aside, so the next save cannot lose it. With duplicate ids, the later entry wins.
     */
    void load() { holos.clear(); try { Files.createDirectories(dir); if(!Files.exists(file))return; try(var r=Files.newBufferedReader(file)) { Store s=GSON.fromJson(r,Store.class); if(s!=null&&s.holograms!=null) for(Holo h:s.holograms) { h.fix(); holos.put(h.id,h); } } } catch(Exception e) { System.err.println("[EvdatoHolograms] load failed: "+e.getMessage()); try { System.err.println("[EvdatoHolograms] unreadable file kept as "+Files.copy(file,file.resolveSibling(file.getFileName()+".broken-"+System.currentTimeMillis()))); } catch(Exception x) { System.err.println("[EvdatoHolograms] could not keep the unreadable file: "+x.getMessage()); } } }
    /**
     * Rewrites the whole file from the map on each call, entity UUIDs, light positions and float
     * offsets included; a failure is only logged and the change stays in memory.
     */
    void save() { try { Files.createDirectories(dir); Store s=new Store(); s.holograms.addAll(holos.values()); try(var w=Files.newBufferedWriter(file)) { GSON.toJson(s,w); } } catch(Exception e) { System.err.println("[EvdatoHolograms] save failed: "+e.getMessage()); } }
    /**
     * Built-in themes are set first, then same-named file entries replace them, and the merged set
     * is written back, so the file then lists every built-in too. Any failure is ignored and
     * leaves whatever was put in the map so far, built-ins at least.
     */
    void loadThemes() { themes.clear(); themes.put("default",new Theme("<aqua>%objective% Leaderboard","<yellow>#%rank% <white>%player% <gray>- <green>%score%","<gray>No scores yet")); themes.put("ocean",new Theme("<gradient:#00b7ff:#00ffa3>%objective%</gradient>","<aqua>#%rank% <white>%player% <gray>- <green>%score%","<dark_aqua>No scores yet")); themes.put("blood",new Theme("<dark_red>%objective%","<red>#%rank% <white>%player% <gray>- <red>%score%","<dark_gray>No scores yet")); themes.put("mono",new Theme("<white>%objective%","<gray>#%rank% <white>%player% <dark_gray>- <gray>%score%","<dark_gray>No scores yet")); themes.put("gold",new Theme("<gold>%objective%","<yellow>#%rank% <gold>%player% <gray>- <white>%score%","<gray>No scores yet")); try { Files.createDirectories(dir); if(Files.exists(themeFile)) try(var r=Files.newBufferedReader(themeFile)) { ThemeStore ts=GSON.fromJson(r,ThemeStore.class); if(ts!=null&&ts.themes!=null) themes.putAll(ts.themes); } ThemeStore out=new ThemeStore(); out.themes.putAll(themes); try(var w=Files.newBufferedWriter(themeFile)) { GSON.toJson(out,w); } } catch(Exception ignored) {} }

    /**
     * JSON root for the hologram file: one holograms array.
     */
    static class Store { List<Holo> holograms=new ArrayList<>(); }
    /**
     * JSON root for the theme file, mapping theme names to Theme objects.
     */
    static class ThemeStore { Map<String,Theme> themes=new LinkedHashMap<>(); }
    /**
     * title may use %objective%; row uses %rank%, %player% and %score%; empty is shown when the
     * objective has no entries. The no-argument constructor is for Gson.
     */
    static class Theme { String title,row,empty; Theme(){} Theme(String t,String r,String e){title=t;row=r;empty=e;} }
    /**
     * top is the number of rows and interval the refresh period in seconds; copy keeps the theme
     * name.
     */
    static class ScoreCfg { String objective,theme; int top,interval; ScoreCfg(){} ScoreCfg(String o,int t,int i,String th){objective=o;top=t;interval=i;theme=th;} ScoreCfg copy(){return new ScoreCfg(objective,top,interval,theme);} }
    /**
     * line is 1-based and must match the key it is stored under in Holo.anim; interval is in
     * seconds and index is the frame last shown. copy also copies the frame list.
     */
    static class Anim { int line,interval,index; List<String> frames=new ArrayList<>(); Anim(){} Anim(int l,int i,List<String> f){line=l;interval=i;frames=f;} Anim copy(){Anim a=new Anim(line,interval,new ArrayList<>(frames));a.index=index;return a;} }
    /**
     * pos holds the "x,y,z" strings of placed blocks; copy leaves them out, so a copy never owns
     * the source's blocks.
     */
    static class Light { boolean on; int height=4; List<String> pos=new ArrayList<>(); Light copy(){Light l=new Light();l.on=on;l.height=height;return l;} }
    /**
     * NONE is the shared zero offset for lines without an entry; the two-argument constructor
     * leaves y at 0.
     */
    static class LineOffset { static final LineOffset NONE=new LineOffset(0,0,0); double x,y,z; LineOffset(){} LineOffset(double x,double z){this.x=x;this.z=z;} LineOffset(double x,double y,double z){this.x=x;this.y=y;this.z=z;} LineOffset copy(){return new LineOffset(x,y,z);} }
    /**
     * floatOffset is the current displacement of the spawned entities and is saved with them; copy
     * leaves it at 0. Visual.fix turns a zero amplitude into 0.02, a zero speed into 1 and a null
     * mode into sine.
     */
    static class Visual { boolean floating; double floatAmplitude=.02,floatSpeed=1,floatPhase,floatOffset; String floatMode="sine"; int viewDistance; void fix(){if(floatMode==null)floatMode="sine"; if(floatAmplitude==0)floatAmplitude=.02; if(floatSpeed==0)floatSpeed=1;} Visual copy(){Visual v=new Visual();v.floating=floating;v.floatAmplitude=floatAmplitude;v.floatSpeed=floatSpeed;v.floatPhase=floatPhase;v.floatMode=floatMode;v.viewDistance=viewDistance;return v;} }
    /**
     * startTick is a value of the ticks counter from which the typewriter and opacity waves are
     * measured; fix replaces a null type and an interval of 0 or below.
     */
    static class Effect { boolean enabled; String type="off"; int interval=4; long startTick; void fix(){if(type==null)type="off"; if(interval<=0)interval=4;} Effect copy(){Effect e=new Effect();e.enabled=enabled;e.type=type;e.interval=interval;e.startTick=startTick;return e;} }
    /**
     * Defaults are type enchant, count 6, interval 20 ticks and shape center; fix only restores
     * null strings and counts or intervals of 0 or below.
     */
    static class ParticleCfg { boolean enabled; String type="enchant"; int count=6,interval=20; double speed=.02,offsetX,offsetY,offsetZ; String shape="center"; double radius=.7,height=.2; String color="#a600ff"; void fix(){if(type==null)type="enchant"; if(shape==null)shape="center"; if(color==null)color="#a600ff"; if(count<=0)count=6; if(interval<=0)interval=20;} ParticleCfg copy(){ParticleCfg p=new ParticleCfg();p.enabled=enabled;p.type=type;p.count=count;p.interval=interval;p.speed=speed;p.offsetX=offsetX;p.offsetY=offsetY;p.offsetZ=offsetZ;p.shape=shape;p.radius=radius;p.height=height;p.color=color;return p;} }
    /**
     * opacity is a 0–100 percent, clamped by fix; color only reaches the entities while enabled is
     * true.
     */
    static class BackgroundCfg { boolean enabled; String color="#000000"; int opacity; boolean shadow=true; boolean seeThrough; void fix(){if(color==null)color="#000000"; if(opacity<0)opacity=0; if(opacity>100)opacity=100;} BackgroundCfg copy(){BackgroundCfg b=new BackgroundCfg();b.enabled=enabled;b.color=color;b.opacity=opacity;b.shadow=shadow;b.seeThrough=seeThrough;return b;} }
    /**
     * fix fills every null the JSON may leave, resets a scale of 0 or below to 1.0 and runs the
     * nested checks; load and respawn both call it. copy makes an independent deep copy but leaves
     * entities empty and light positions out, and keeps the same id, which callers then change.
     */
    static class Holo { String id,world,item; String renderMode="armorstand",billboard="center",alignment="center"; double scale=1.0,x,y,z; float yaw,pitch; List<String> lines=new ArrayList<>(),entities=new ArrayList<>(); ScoreCfg score; Map<Integer,Anim> anim=new HashMap<>(); Map<Integer,LineOffset> lineOffsets=new HashMap<>(); Light light=new Light(); Visual visual=new Visual(); ParticleCfg particles=new ParticleCfg(); BackgroundCfg background=new BackgroundCfg(); Effect effect=new Effect(); void fix(){if(lines==null)lines=new ArrayList<>(); if(entities==null)entities=new ArrayList<>(); if(anim==null)anim=new HashMap<>(); if(lineOffsets==null)lineOffsets=new HashMap<>(); if(light==null)light=new Light(); if(visual==null)visual=new Visual(); if(particles==null)particles=new ParticleCfg(); if(background==null)background=new BackgroundCfg(); if(effect==null)effect=new Effect(); if(renderMode==null)renderMode="armorstand"; if(billboard==null)billboard="center"; if(alignment==null)alignment="center"; if(scale<=0)scale=1.0; visual.fix(); particles.fix(); background.fix(); effect.fix();} String renderMode(){return renderMode==null?"armorstand":renderMode;} Holo copy(){Holo h=new Holo();h.id=id;h.world=world;h.item=item;h.renderMode=renderMode;h.billboard=billboard;h.alignment=alignment;h.scale=scale;h.x=x;h.y=y;h.z=z;h.yaw=yaw;h.pitch=pitch;h.lines=new ArrayList<>(lines);h.score=score==null?null:score.copy();h.light=light.copy();h.visual=visual.copy();h.particles=particles.copy();h.background=background.copy();h.effect=effect.copy();anim.forEach((k,v)->h.anim.put(k,v.copy()));lineOffsets.forEach((k,v)->h.lineOffsets.put(k,v.copy()));return h;} }
}
