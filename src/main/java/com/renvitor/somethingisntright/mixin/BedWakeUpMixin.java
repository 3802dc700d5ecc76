/*
 * Hooks the head of a player wake-up method and sends a sound at the player's block position
 * through the player's level, using the configured bed wake-up volume and pitch. It runs only when
 * both the master switch and the bed wake-up flag are on.
 */
package com.renvitor.somethingisntright.mixin;

import com.renvitor.somethingisntright.ConfigManager;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class BedWakeUpMixin {
    @Inject(method = "method_7358", at = @At("HEAD"))
    private void onWakeUp(boolean wakeImmediately, boolean updateLevelForSleepingPlayers, CallbackInfo ci) {
        if (!ConfigManager.get().masterEnabled) return;
		if (!ConfigManager.get().bedWakeUpEnabled) return;

        class_3222 player = (class_3222) (Object) this;
        class_2338 pos = player.method_24515();

        // The final argument is drawn from the level's random source on each call.
        player.method_51469().method_8465(
                null,
                pos.method_10263(), pos.method_10264(), pos.method_10260(),
                class_3417.field_14564,
                class_3419.field_15256,
                ConfigManager.get().bedWakeUpVolume,
                ConfigManager.get().bedWakeUpPitch,
                player.method_51469().method_8409().method_43055()
        );
    }
}
