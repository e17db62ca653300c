// Stand-in for Minecraft's class_1536, the fishing bobber entity (the game is not rebuilt here).
// The bite mixin injects into method_5674 and reads field_23232; no mixin is applied here.
package net.minecraft;

public class class_1536 {
    private boolean field_23232;   // a fish is on the hook

    /**
     * Does nothing here; in the game it updates field_23232 when the synced value changes.
     */
    public void method_5674(class_2940<?> data) { }
}
