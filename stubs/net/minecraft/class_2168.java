/* Stand-in for Minecraft's ServerCommandSource (Minecraft is the host): the player who typed a command, or the console. */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    /** player is null for the console, which has every permission. */
    public class_2168(MinecraftServer server, class_3222 player) { this.server = server; this.player = player; }

    public class_1297 method_9228() { return player; }

    public boolean method_9259(int level) { return player == null || player.permissionLevel >= level; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * broadcastToOps is ignored here, whereas Minecraft also relays the message to other operators
     * when it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { server.print(feedback.get().getString()); }

    public void method_9213(class_2561 message) { server.print("ERROR: " + message.getString()); }
}
