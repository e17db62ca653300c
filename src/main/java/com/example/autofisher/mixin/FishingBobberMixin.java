package com.example.autofisher.mixin;

import com.example.AutoFisherClient;

import net.minecraft.class_1536;
import net.minecraft.class_2940;
import net.minecraft.class_310;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The bite: the bobber's synced data changed on the client and a fish is now on the local player's hook. */
@Mixin(class_1536.class)
public abstract class FishingBobberMixin {

    @Shadow private boolean field_23232;

    /**
     * At TAIL the update has already been applied, so field_23232 is read after it changes.
     */
    @Inject(method = "method_5674", at = @At("TAIL"))
    private void autofisher$onTrackedDataSet(class_2940<?> data, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // It can fire on more than one data change per bite; the tests expect onBite to drop the
        // repeats.
        if (field_23232 && client.field_1724 != null && client.field_1724.field_7513 == (Object) this)
            AutoFisherClient.onBite();
    }
}
