// Stand-in for Minecraft's class_7157, the command registry access handed to command registration (the game is not rebuilt here).
package net.minecraft;

public class class_7157 { }
