/* Stand-in for authlib's GameProfile (authlib is not served): a player's name. */
package com.mojang.authlib;

public class GameProfile {
    private final String name;

    /**
     * Takes only a name; authlib's constructor also takes a UUID.
     */
    public GameProfile(String name) { this.name = name; }

    public String getName() { return name; }
}
