package com.renvitor.somethingisntright.mixin;

import com.renvitor.somethingisntright.ConfigManager;

import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a living entity jumps, and it is a server player in a server level, each mob on the ground
 * inside a cube of jumpMobLaunchRadius around it gets jumpMobLaunchForce added to its vertical
 * velocity. Jumps by anything else return right after the config checks.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "method_6043", at = @At("HEAD"))
    private void onJump(CallbackInfo ci) {
        if (!ConfigManager.get().masterEnabled) return;
		if (!ConfigManager.get().jumpMobLaunchEnabled) return;

        class_1309 entity = (class_1309) (Object) this;

        if (!(entity instanceof class_3222)) return;
        class_3222 player = (class_3222) entity;
        // The pattern match narrows the level type for the entity query and stops for any other
        // level type.
        if (!(player.method_51469() instanceof class_3218 level)) return;

        int r = ConfigManager.get().jumpMobLaunchRadius;
        class_238 searchBox = new class_238(
                player.method_23317() - r, player.method_23318() - r, player.method_23321() - r,
                player.method_23317() + r, player.method_23318() + r, player.method_23321() + r
        );

        List<class_1308> nearbyMobs = level.method_18467(class_1308.class, searchBox);

        for (class_1308 mob : nearbyMobs) {
            // Airborne mobs are skipped, so repeated jumps cannot stack lift on a mob that is
            // already in the air.
            if (mob.method_24828()) {
                mob.method_18799(mob.method_18798().method_1031(0.0, ConfigManager.get().jumpMobLaunchForce, 0.0));
            }
        }
    }
}
