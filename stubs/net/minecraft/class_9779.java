// Stand-in for Minecraft's class_9779, the render tick counter handed to HUD callbacks (the game is not rebuilt here).
package net.minecraft;

public class class_9779 { }
