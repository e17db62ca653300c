// Stand-in for Minecraft's class_1268, a hand (the game is not rebuilt here).
package net.minecraft;

public enum class_1268 { field_5808 }
