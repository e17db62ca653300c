// Stand-in for Minecraft's class_3532, its math helpers (the game is not rebuilt here).
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
}
