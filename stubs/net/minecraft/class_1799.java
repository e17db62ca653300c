// Stand-in for Minecraft's class_1799, an item stack (the game is not rebuilt here); with no item it is empty.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) { this.item = item; }

    public boolean method_7960() { return item == null; }

    /**
     * Gives null for an empty stack here; the game gives the air item.
     */
    public class_1792 method_7909() { return item; }
}
