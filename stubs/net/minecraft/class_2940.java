// Stand-in for Minecraft's class_2940, the key of an entity's synced value (the game is not rebuilt here).
package net.minecraft;

public class class_2940<T> { }
