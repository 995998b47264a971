/*
 * Stand-in for Minecraft's dedicated server (Minecraft is the host): a console that loads the mods
 * that fabric.mod.json names, fires Fabric's events, and runs typed lines over three flat worlds,
 * one player (Steve) and a scoreboard. The run directory is the current one.
 */
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MinecraftServer {
    private final PrintStream out;
    private final Path runDir;
    private final Map<class_5321, class_3218> worlds = new LinkedHashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3222 steve;

    public MinecraftServer(Path runDir, PrintStream out) {
        this.runDir = runDir;
        this.out = out;
        for (String id : List.of("overworld", "the_nether", "the_end")) {
            class_5321 key = worldKey(id);
            worlds.put(key, new class_3218(this, key));
        }
        steve = new class_3222(worlds.get(worldKey("overworld")), new GameProfile("Steve"));
        steve.method_5808(0.5, 64, 0.5, 0, 0);
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of("").toAbsolutePath(), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!server.run(line)) return;
        server.stop();
    }

    /** Loads the mods, registers their commands and fires SERVER_STARTED, as the real server does. */
    public void start() {
        FabricLoader.getInstance().setGameDir(runDir);
        // Clears all four events' listeners before loading, so each start registers the mods
        // afresh; Fabric's own events offer no such reset.
        List.of(CommandRegistrationCallback.EVENT, ServerLifecycleEvents.SERVER_STARTED, ServerLifecycleEvents.SERVER_STOPPING, ServerTickEvents.END_SERVER_TICK)
                .forEach(event -> event.listeners().clear());
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED));
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(this));
        print("Server started");
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(l -> l.onServerStopping(this));
        print("Server stopped");
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "" -> {}
                case "stop" -> { stop(); return false; }
                case "tick" -> {
                    // Ticks happen only on this line, N at once and with no delay, and only
                    // end-of-tick listeners fire, whereas Minecraft's server ticks on its own
                    // twenty times a second.
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(this));
                }
                case "tp" -> steve.method_14251(w.length > 4 ? Objects.requireNonNull(worlds.get(worldKey(w[4])), "unknown world " + w[4]) : steve.method_37908(),
                        Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), steve.method_36454(), steve.method_36455());
                case "op" -> steve.permissionLevel = 4;
                case "deop" -> steve.permissionLevel = 0;
                case "scoreboard" -> scoreboard.run(w);
                case "entities" -> steve.method_37908().entities().forEach(e -> print(e.toString()));
                case "blocks" -> steve.method_37908().changedBlocks().forEach((p, b) -> print(p.x() + " " + p.y() + " " + p.z() + " " + b));
                case "console" -> command(line.trim().substring(7).trim(), null);
                default -> {
                    if (line.startsWith("?/")) print("? " + String.join(" ", dispatcher.complete(line.substring(2), new class_2168(this, steve))));
                    else command(line.trim(), steve);
                }
            }
        } catch (RuntimeException | CommandSyntaxException e) {
            print("ERROR: " + e.getMessage());
        }
        return true;
    }

    private void command(String line, class_3222 player) throws CommandSyntaxException {
        // Needs the leading slash, where Minecraft's console runs a line with or without one.
        if (!line.startsWith("/")) throw new CommandSyntaxException("Unknown console line: " + line);
        dispatcher.execute(line.substring(1), new class_2168(this, player));
    }

    public void print(String line) { out.println(line); }

    private static class_5321 worldKey(String id) { return class_5321.method_29179(class_7924.field_41223, new class_2960(id)); }

    public Iterable<class_3218> method_3738() { return worlds.values(); }

    public class_3218 method_3847(class_5321 key) { return worlds.get(key); }

    public Scoreboard method_3845() { return scoreboard; }

    public int method_3788() { return worlds.values().stream().mapToInt(w -> w.method_18456().size()).sum(); }

    /**
     * Fixed at 20, where Minecraft's server returns the configured maximum player count.
     */
    public int method_3802() { return 20; }

    /** Stand-in for the server's scoreboard: objectives by name, each with its players' scores. */
    public static class Scoreboard {
        private final Map<String, class_266> objectives = new LinkedHashMap<>();

        public class_266 method_1165(String name) { return objectives.get(name); }

        public Collection<class_267> method_1184(class_266 objective) { return objective.scores.values(); }

        /** scoreboard objectives add NAME, or scoreboard players set PLAYER OBJECTIVE SCORE. */
        void run(String[] w) {
            // Takes no criterion, which Minecraft's objectives add requires, and a repeated name
            // keeps the first objective instead of failing.
            if (w.length == 4 && w[1].equals("objectives") && w[2].equals("add")) objectives.putIfAbsent(w[3], new class_266());
            else if (w.length == 6 && w[1].equals("players") && w[2].equals("set"))
                Objects.requireNonNull(objectives.get(w[4]), "unknown objective " + w[4]).scores.put(w[3], new class_267(w[3], Integer.parseInt(w[5])));
            else throw new IllegalArgumentException("Use scoreboard objectives add NAME, or scoreboard players set PLAYER OBJECTIVE SCORE");
        }
    }
}
