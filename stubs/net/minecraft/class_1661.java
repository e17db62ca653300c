// Stand-in for Minecraft's class_1661, the player's inventory (the game is not rebuilt here): the hotbar and its selected slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] hotbar = new class_1799[9];
    public int field_7545;   // the selected hotbar slot, 0-8

    public class_1661() { Arrays.setAll(hotbar, i -> new class_1799(null)); }

    public class_1799 method_5438(int slot) { return hotbar[slot]; }
}
