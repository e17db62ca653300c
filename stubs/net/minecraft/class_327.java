// Stand-in for Minecraft's class_327, the text renderer (the game is not rebuilt here): 6 pixels a character, § codes not counted.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;   // a line's height

    public int method_1727(String text) { return text.replaceAll("§.", "").length() * 6; }
}
