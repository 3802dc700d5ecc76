/*
 * Changes the per-tick behaviour of animal mobs that have a server player within 64 blocks. With
 * stalker AI on, they look at that player every tick and, when closer than the flee distance, path
 * a fixed step directly away. With window watchers on, at night they scan around the player for
 * glass, remember the nearest hit per mob, walk to it, and once close stand still facing the
 * player. Both features run in the same tick, so a flee path can be replaced by the glass path
 * later in that tick. The two weak maps carry each mob's target and last scan time between ticks.
 */
package com.renvitor.somethingisntright.mixin;

import com.renvitor.somethingisntright.ConfigManager;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobEntityMixin {

    /**
     * Static maps keyed by mob instance, shared across all mobs. They hold their keys weakly, so a
     * mob that dies or unloads, and its level, are not kept by them.
     */
    @Unique private static final Map<class_1308, class_2338> paranoia$glassTargets = new WeakHashMap<>();
    @Unique private static final Map<class_1308, Long> paranoia$lastGlassCheck = new WeakHashMap<>();

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (!ConfigManager.get().masterEnabled) return;

        class_1308 mob = (class_1308) (Object) this;

        // Only target animals (creatures)
        if (!(mob instanceof class_1429)) return;

        if (!(mob.method_73183() instanceof class_3218 level)) return;

        // Finds the nearest player within 64 blocks; a null or non-server result ends the tick for
        // this mob.
        class_1657 nearestPlayer = level.method_18460(mob, 64.0);
        if (!(nearestPlayer instanceof class_3222 player)) return;

        double distanceToPlayer = mob.method_5739(player);
        long currentTime = level.method_75260();

        // --- The Stalker's AI Modification ---
        if (ConfigManager.get().stalkerAIEnabled) {
            mob.method_5988().method_6226(player, 30.0F, 30.0F);

            if (distanceToPlayer < ConfigManager.get().stalkerAIFleeDistance && mob instanceof class_1314 pathfinder) {
                class_243 playerPos = player.method_73189();
                class_243 mobPos = mob.method_73189();
                // Unit vector from the player toward the mob. For example, with the player at
                // (0,64,0), the mob at (0,64,2) and a flee range of 8, the target is (0,64,10).
                class_243 awayDirection = mobPos.method_1020(playerPos).method_1029();

                double targetX = mobPos.field_1352 + awayDirection.field_1352 * ConfigManager.get().stalkerAIFleeMoveRange;
                double targetZ = mobPos.field_1350 + awayDirection.field_1350 * ConfigManager.get().stalkerAIFleeMoveRange;

                pathfinder.method_5942().method_6337(targetX, mobPos.field_1351, targetZ, ConfigManager.get().stalkerAIFleeSpeed);
            }
        }

        // --- Window Watchers ---
        if (ConfigManager.get().windowWatchersEnabled) {
            // Folds absolute time into a single 24000-tick day; for example, 37000 becomes 13000,
            // which meets the default night threshold.
            long timeOfDay = level.method_8532() % 24000L;

            if (timeOfDay >= ConfigManager.get().windowWatchersNightTick && distanceToPlayer < ConfigManager.get().windowWatchersPlayerRange && mob instanceof class_1314 pathfinder) {

                // Periodically scan for glass near the player
                Long lastCheck = paranoia$lastGlassCheck.get(mob);
                // A null means the mob has never had a successful scan, so it scans immediately.
                if (lastCheck == null || (currentTime - lastCheck) > ConfigManager.get().windowWatchersCheckEvery) {
                    class_2338 nearestGlass = findNearestGlass(level, player.method_24515(), ConfigManager.get().windowWatchersGlassRadius);
                    if (nearestGlass != null) {
                        paranoia$glassTargets.put(mob, nearestGlass);
                        // The scan time is stored only when glass is found. An empty scan
                        // therefore repeats on every qualifying tick and leaves any older target
                        // in place.
                        paranoia$lastGlassCheck.put(mob, currentTime);
                    }
                }

                class_2338 glassTarget = paranoia$glassTargets.get(mob);
                if (glassTarget != null) {
                    // Squared distance to the block's corner coordinates, compared with the
                    // squared stop threshold.
                    double distanceToGlassSq = mob.method_5649(glassTarget.method_10263(), glassTarget.method_10264(), glassTarget.method_10260());
                    if (distanceToGlassSq > ConfigManager.get().windowWatchersStopDistSq) {
                        // The path goal is the block centre in X and Z (+0.5) at the glass block's
                        // own Y.
                        pathfinder.method_5942().method_6337(glassTarget.method_10263() + 0.5, glassTarget.method_10264(), glassTarget.method_10260() + 0.5, ConfigManager.get().windowWatchersPathSpeed);
                    } else {
                        // Within range, navigation is stopped so the mob stands still and only
                        // turns toward the player.
                        pathfinder.method_5942().method_6340();
                        mob.method_5988().method_6226(player, 10.0F, 10.0F);
                    }
                } else {
                    paranoia$glassTargets.remove(mob);
                }
            }
        }
    }

    /**
     * Searches a box 2·radius+1 wide and 17 tall centred on the player, and returns the matching
     * position with the smallest squared distance, or null when there is none.
     */
    @Unique
    private class_2338 findNearestGlass(class_3218 level, class_2338 playerPos, int radius) {
        class_2338 nearest = null;
        double nearestDistanceSq = Double.MAX_VALUE;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -8; y <= 8; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 checkPos = playerPos.method_10069(x, y, z);
                    // Reads the block state up to four times per position and matches any of four
                    // fixed block types.
                    if (level.method_8320(checkPos).method_26204() == class_2246.field_10033 ||
                        level.method_8320(checkPos).method_26204() == class_2246.field_10285 ||
                        level.method_8320(checkPos).method_26204() == class_2246.field_10087 ||
                        level.method_8320(checkPos).method_26204() == class_2246.field_9991) {

                        double distanceSq = playerPos.method_10262(checkPos);
                        // Strict less-than keeps the first hit among equal distances, which
                        // follows loop order: lowest x, then y, then z.
                        if (distanceSq < nearestDistanceSq) {
                            nearestDistanceSq = distanceSq;
                            nearest = checkPos;
                        }
                    }
                }
            }
        }

        return nearest;
    }
}
