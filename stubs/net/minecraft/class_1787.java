// Stand-in for Minecraft's class_1787, the fishing rod item (the game is not rebuilt here).
package net.minecraft;

public class class_1787 extends class_1792 {
    public class_1787() { super("fishing_rod"); }
}
