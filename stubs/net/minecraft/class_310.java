// Stand-in for Minecraft's class_310, the client (the game is not rebuilt here): its one instance and what the mod reads of it.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;   // the local player, null outside a world
    public class_636 field_1761;   // the interaction manager
    public class_437 field_1755;   // the screen open now, null when none
    public class_327 field_1772 = new class_327();   // the text renderer

    public static class_310 method_1551() { return INSTANCE; }

    /** Runs the task on the client thread: the host has one thread, so now. */
    public void execute(Runnable task) { task.run(); }
}
