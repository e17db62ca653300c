// Stand-in for Minecraft's class_2868, the packet that tells the server the selected hotbar slot, 0-8 (the game is not rebuilt here).
package net.minecraft;

public record class_2868(int slot) { }
