// Stand-in for Minecraft's class_746, the local player (the game is not rebuilt here).
package net.minecraft;

public class class_746 {
    public class_1536 field_7513;   // the fishing bobber, null when none is out
    public class_634 field_3944 = new class_634();
    private final class_1661 inventory = new class_1661();

    /** Shows a line in the player's chat (true: above the hotbar). */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public class_1661 method_31548() { return inventory; }

    public class_1799 method_6047() { return inventory.method_5438(inventory.field_7545); }
}
