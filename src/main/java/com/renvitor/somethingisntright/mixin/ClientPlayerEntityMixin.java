/*
 * Plays one delayed, quiet footstep after a player stops sprinting. Each player tick compares the
 * current sprint flag with the one stored on the previous tick. A true-to-false change records the
 * level time, and exactly sprintFootstepDelayTicks later a step sound from the block beneath the
 * player plays and the record is dropped. The two weak maps are the only state, and the sprint
 * flag is stored at the end of every tick that passes the config checks.
 */
package com.renvitor.somethingisntright.mixin;

import com.renvitor.somethingisntright.ConfigManager;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ClientPlayerEntityMixin {

    /**
     * Static and shared by every player instance, keyed by the player object. They hold their keys
     * weakly, so a player object left behind by a respawn or disconnect leaves them.
     */
    @Unique private static final Map<class_3222, Boolean> paranoia$wasSprintingMap = new WeakHashMap<>();
    @Unique private static final Map<class_3222, Long> paranoia$stoppedSprintingTime = new WeakHashMap<>();

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (!ConfigManager.get().masterEnabled) return;
		if (!ConfigManager.get().sprintFootstepEnabled) return;

        class_3222 player = (class_3222) (Object) this;
        long currentTime = player.method_51469().method_75260();
        boolean isSprinting = player.method_5624();

        Boolean wasSprinting = paranoia$wasSprintingMap.get(player);
        // The stored flag is null on a player's first tick, so no stop can be recorded until one
        // tick of history exists.
        if (wasSprinting != null && wasSprinting && !isSprinting) {
            paranoia$stoppedSprintingTime.put(player, currentTime);
        }

        Long stoppedTime = paranoia$stoppedSprintingTime.get(player);
        // Because the check is equality, the entry stays in the map without firing if the elapsed
        // count passes the delay unmatched. It stays until a new stop overwrites it.
        if (stoppedTime != null && (currentTime - stoppedTime) == ConfigManager.get().sprintFootstepDelayTicks) {
            // The block one below the player's position supplies the sound group, so the step
            // matches the surface being stood on.
            class_2338 pos = player.method_24515().method_10074();
            class_2680 stateBelow = player.method_51469().method_8320(pos);

            player.method_51469().method_8396(
                    null,
                    player.method_24515(),
                    stateBelow.method_26231().method_10594(),
                    class_3419.field_15248,
                    ConfigManager.get().sprintFootstepVolume,
                    1.0F
            );
            // Removing the record limits each stop to a single footstep.
            paranoia$stoppedSprintingTime.remove(player);
        }

        paranoia$wasSprintingMap.put(player, isSprinting);
    }
}
