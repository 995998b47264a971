/* Stand-in for Minecraft's ServerPlayerEntity (Minecraft is the host): the one player, with a permission level. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1297 {
    private final GameProfile profile;
    /**
     * This is a plain field here, whereas Minecraft reads the level from the server's operator
     * list.
     */
    public int permissionLevel = 4;

    public class_3222(class_3218 world, GameProfile profile) {
        super("minecraft:player", world);
        this.profile = profile;
        world.players.add(this);
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world.players.remove(this);
        this.world = world;
        world.players.add(this);
        method_5808(x, y, z, yaw, pitch);
    }

    public GameProfile method_7334() { return profile; }
}
