/*
 * With a configured chance, a player's block break is redirected. A random entry of
 * class_2350.values() picks a neighbour, that neighbour is destroyed instead with the same player
 * passed along, and the original break returns false without running. When the neighbour fails the
 * check, the clicked block breaks normally.
 */
package com.renvitor.somethingisntright.mixin;

import com.renvitor.somethingisntright.ConfigManager;

import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public abstract class MisclickMixin {
    @Shadow public class_3222 field_14008;
    /**
     * One generator is shared by all instances, and its draws are independent of the level's
     * random source.
     */
    private static final Random RANDOM = new Random();

    @Inject(method = "method_14266", at = @At("HEAD"), cancellable = true)
    private void onDestroyBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (!ConfigManager.get().masterEnabled) return;
		if (!ConfigManager.get().misclickEnabled) return;

        // nextFloat is uniform in [0,1), so a chance of 0 never triggers and 1 always attempts a
        // redirect.
        if (RANDOM.nextFloat() < ConfigManager.get().misclickChance) {
            // Select a random face to misclick
            class_2350[] directions = class_2350.values();
            class_2350 randomDir = directions[RANDOM.nextInt(directions.length)];
            class_2338 adjacentPos = pos.method_10093(randomDir);

            class_1937 level = this.field_14008.method_51469();
            // Only misclick if there is a valid block to hit
            if (!level.method_8320(adjacentPos).method_26215() && level.method_8320(adjacentPos).method_26214(level, adjacentPos) >= 0) {
                // Break the adjacent block instead
                level.method_8651(adjacentPos, true, this.field_14008);
                // Setting a return value in a cancellable HEAD injection ends the method early,
                // leaving the clicked block in place.
                cir.setReturnValue(false); // Cancel the actual destruction of the clicked block
            }
        }
    }
}
