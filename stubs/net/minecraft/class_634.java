// Stand-in for Minecraft's class_634, the network handler (the game is not rebuilt here): sending a packet prints it.
package net.minecraft;

public class class_634 {
    public void method_52787(class_2868 packet) {
        System.out.println("[packet] selected slot " + (packet.slot() + 1));
        // the server drops the bobber of a player who no longer holds the rod
        class_746 player = class_310.method_1551().field_1724;
        if (!(player.method_6047().method_7909() instanceof class_1787)) player.field_7513 = null;
    }
}
