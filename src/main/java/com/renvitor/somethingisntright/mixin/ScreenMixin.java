/*
 * Tracks, per player, how long a menu other than field_7498 has been open. Once that time exceeds
 * guiHotbarSwapTriggerTicks, the player is passed to ParanoiaHandler.swapHotbarItems. The start
 * time resets whenever such a menu opens from field_7498 or from the initial null, and after a
 * swap it is moved ahead by the repeat cooldown.
 */
package com.renvitor.somethingisntright.mixin;

import com.renvitor.somethingisntright.ConfigManager;
import com.renvitor.somethingisntright.ParanoiaHandler;

import net.minecraft.class_1703;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ScreenMixin {

    @Unique private class_1703 paranoia$previousMenu = null;
    @Unique private long paranoia$guiOpenStartTime = 0;

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (!ConfigManager.get().masterEnabled) return;
		if (!ConfigManager.get().guiHotbarSwapEnabled) return;

        class_3222 player = (class_3222) (Object) this;
        class_1703 currentMenu = player.field_7512;
        long currentTime = player.method_51469().method_75260();

        if (currentMenu != player.field_7498) {
            // Switching directly between two non-default menus keeps the earlier start time, so
            // the count continues across them.
            if (paranoia$previousMenu == null || paranoia$previousMenu == player.field_7498) {
                paranoia$guiOpenStartTime = currentTime;
            }

            if ((currentTime - paranoia$guiOpenStartTime) > ConfigManager.get().guiHotbarSwapTriggerTicks) {
                ParanoiaHandler.swapHotbarItems(player);
                // A start time in the future makes the elapsed difference negative until it
                // passes, which holds off the next swap.
                paranoia$guiOpenStartTime = currentTime + ConfigManager.get().guiHotbarSwapRepeatCooldownTicks;
            }
        }

        paranoia$previousMenu = currentMenu;
    }
}
