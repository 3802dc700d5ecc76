package com.renvitor.somethingisntright.mixin;

import com.renvitor.somethingisntright.ConfigManager;
import com.renvitor.somethingisntright.ParanoiaHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes placed blocks on to ParanoiaHandler so the echo effect can react.
 */
@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    @Shadow public class_3222 field_14008;

    /**
     * The item in hand before the use: placing the last block of a stack leaves it empty by RETURN.
     */
    @Unique private class_1792 paranoia$usedItem;

    @Inject(method = "method_14262", at = @At("HEAD"))
    private void onUseItemOnStart(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        paranoia$usedItem = stack.method_7909();
    }

    /**
     * Injected at RETURN, so the use has already been resolved and its result is available.
     */
    @Inject(method = "method_14262", at = @At("RETURN"))
    private void onUseItemOn(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        if (!ConfigManager.get().masterEnabled) return;
		if (!ConfigManager.get().echoBlockEnabled) return;

        // Only results passing this check, with an item in hand that is a class_1747, are forwarded.
        // Uses of other items are ignored.
        if (cir.getReturnValue().method_23665() && paranoia$usedItem instanceof class_1747 blockItem) {
            // Call the public bridge method in our handler
            ParanoiaHandler.onBlockPlaced(player, blockItem.method_7711());
        }
    }
}
