/* Stand-in for Minecraft's NbtList (Minecraft is the host). */
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> {}
