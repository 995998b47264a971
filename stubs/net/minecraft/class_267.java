/* Stand-in for Minecraft's ScoreboardPlayerScore (Minecraft is the host). */
package net.minecraft;

public record class_267(String player, int score) {
    public int method_1126() { return score; }

    public String method_1129() { return player; }
}
