/* Stand-in for Minecraft's CommandRegistryAccess (Minecraft is the host): handed to item arguments, which need nothing from it here. */
package net.minecraft;

/**
 * Empty, where Minecraft's CommandRegistryAccess gives commands access to registries.
 */
public final class class_7157 {}
