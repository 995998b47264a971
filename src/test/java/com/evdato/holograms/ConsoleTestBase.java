/*
 * Gives each test a server started in a fresh JUnit temporary directory, plus a way to type lines
 * into it and read back what they printed. startServer runs before every test, and start can be
 * called again to run a second start in the same directory. run clears the shared buffer first, so
 * each call returns only its own output, and count tallies the lines that match.
 */
package com.evdato.holograms;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

/** Starts the stand-in server, as the console does, in a temporary run directory, and types lines into it. */
abstract class ConsoleTestBase {
    @TempDir Path dir;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    MinecraftServer server;

    @BeforeEach void startServer() { server = start(); }

    MinecraftServer start() {
        // Autoflush is on, so every printed line is in the buffer by the time run reads it.
        MinecraftServer started = new MinecraftServer(dir, new PrintStream(printed, true, StandardCharsets.UTF_8));
        started.start();
        return started;
    }

    /** What the lines printed. */
    String run(String... lines) {
        printed.reset();
        Arrays.stream(lines).forEach(server::run);
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The printed lines that contain the given part. */
    long count(String printed, String part) { return printed.lines().filter(l -> l.contains(part)).count(); }
}
