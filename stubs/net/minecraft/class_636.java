// Stand-in for Minecraft's class_636, the interaction manager (the game is not rebuilt here): using an item prints it;
// a fishing rod casts its bobber, or reels it in when it is out.
package net.minecraft;

public class class_636 {
    public void method_2919(class_746 player, class_1268 hand) {
        class_1792 item = player.method_6047().method_7909();
        String effect = "";
        if (item instanceof class_1787) {
            effect = player.field_7513 == null ? " (cast)" : " (reeled in)";
            // Toggles at once here; in the game the bobber appears or goes after the server
            // replies.
            player.field_7513 = player.field_7513 == null ? new class_1536() : null;
        }
        System.out.println("[use] " + (item == null ? "empty hand" : item) + effect);
    }
}
