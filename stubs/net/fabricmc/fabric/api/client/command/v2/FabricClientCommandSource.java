// Stand-in for Fabric API's FabricClientCommandSource (not served by any registry reached here): the game hands it in.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

public interface FabricClientCommandSource {
    void sendFeedback(class_2561 message);
}
