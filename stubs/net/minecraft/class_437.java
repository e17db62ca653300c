// Stand-in for Minecraft's class_437, a screen (the game is not rebuilt here).
package net.minecraft;

public class class_437 { }
