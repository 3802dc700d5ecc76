/*
 * Runs a set of random unsettling effects for each online player on every server tick: sounds
 * placed around the player, removal of two kinds of block lying outside the player's view, one- or
 * two-tick effects, short-lived entities that vanish when approached or looked at, swapped hotbar
 * slots, crops set back in age, small shoves, and, after a long stretch without moving, an entity
 * that keeps pace with the player plus chat lines from a garbled sender. onServerTick calls the
 * per-player handlers in a fixed order, while onBlockPlaced, onGuiOpened, onGuiClosed and
 * onPlayerDisconnect take events raised elsewhere. Each handler is gated by its own config flag,
 * and most also by a cooldown read from the static per-player maps and a random chance roll.
 * handleTheListener writes stationaryTicks and lastPlayerPosition, and handleThePushback and
 * isPlayerIsolatedOrAllAFK read them.
 */
package com.renvitor.somethingisntright;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Effect handler driven once per server tick for every online player. All state lives in static
 * maps keyed by the player object, held weakly so that a player object that is gone leaves them.
 * Times are tick counts from the player's world (method_75260). A missing map entry means the
 * effect has never fired, so the first cooldown check always passes.
 */
public class ParanoiaHandler {

    /**
     * One generator serves every effect and every player, so which roll a handler gets depends on
     * how many other handlers rolled before it in the same tick.
     */
    private static final Random RANDOM = new Random();
    /**
     * Yaw and pitch from the previous tick, written at the end of each handleTheListener run and
     * compared there to tell a turning player from an idle one.
     */
    private static final Map<class_3222, Float> lastPlayerYaw = new WeakHashMap<>();
    private static final Map<class_3222, Float> lastPlayerPitch = new WeakHashMap<>();

    // Track AFK stalker entities
    private static final Map<class_3222, class_1531> afkStalkerEntities = new WeakHashMap<>();
    /**
     * Holds the angle chosen when the stalker spawns, and updateAFKStalker stores it again
     * advanced by 0.008 on each of its runs.
     */
    private static final Map<class_3222, Float> stalkerAngle = new WeakHashMap<>();

    // State tracking maps
    private static final Map<class_3222, Long> lastTorchCheckTime = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastBlinkTime = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastGhostSoundTime = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastSilentGroveTime = new WeakHashMap<>();
    /**
     * True from the tick a grove starts until handleSilentGrove ends it after silentGroveDuration;
     * a null entry and false both mean no grove is in progress.
     */
    private static final Map<class_3222, Boolean> inSilentGrove = new WeakHashMap<>();
    /**
     * World tick at which a screen was opened; onGuiClosed removes it again, so a close with no
     * recorded open swaps nothing.
     */
    private static final Map<class_3222, Long> guiOpenTime = new WeakHashMap<>();
    /**
     * Shared by handleTheListener, which rewrites it every tick it runs, and handleThePushback,
     * which only reads it.
     */
    private static final Map<class_3222, class_243> lastPlayerPosition = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastMovementTime = new WeakHashMap<>();
    /**
     * Consecutive listener ticks without movement or rotation. It goes to 0 on any movement and
     * back to listenerMaxStationary - 100 when active players are near, and it is read for other
     * players by isPlayerIsolatedOrAllAFK and for this player by handleThePushback.
     */
    private static final Map<class_3222, Integer> stationaryTicks = new WeakHashMap<>();
    /**
     * At most one double-take entity per player is tracked; a new spawn calls method_31472 on the
     * previous one before the entry is replaced.
     */
    private static final Map<class_3222, class_1531> fakePlayerEntities = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastFakePlayerSpawn = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastFOVTwitch = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastCropRegression = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastPushback = new WeakHashMap<>();

    private static final Map<class_3222, Long> lastWhisper = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastDoorSound = new WeakHashMap<>();
    /**
     * Latest block placed by the player; echoBlockTime holds its placement tick, and the two
     * entries are written together in onBlockPlaced and removed together in handleEchoBlock.
     */
    private static final Map<class_3222, class_2248> echoBlock = new WeakHashMap<>();
    private static final Map<class_3222, Long> echoBlockTime = new WeakHashMap<>();
    /**
     * At most one shadow per player; a new one replaces the entry after method_31472 is called on
     * the old one.
     */
    private static final Map<class_3222, class_1531> peripheralShadows = new WeakHashMap<>();
    private static final Map<class_3222, Long> lastUnknownMessage = new WeakHashMap<>();

    // Glitchy/creepy message characters and templates
    private static final String[] GLITCH_CHARS = {
            "", "§", "⌂", "¶", "Ω", "∆", "∑", "π", "◊", "◘", "◙"
    };

    /**
     * Lines are picked uniformly by index, so lines that appear more than once, such as "...don't
     * breathe...", come up proportionally more often.
     */
    private static final String[] UNKNOWN_MESSAGES = {
            "...watching...",
            "...still there?...",
            "...I see you...",
            "...don't move...",
            "...waiting...",
            "...behind you...",
            "...so still...",
            "...are you real?...",
            "...hello?...",
            "...frozen...",
            "...closer now...",
            "...I like your hair...",
            "...don't breathe...",
            "...it's under the floor...",
            "...you forgot to lock it...",
            "...stop blinking...",
            "...I can hear your heart...",
            "...it doesn't belong to you...",
            "...look up...",
            "...not a dream...",
            "...the mirror is lying...",
            "...wrong face...",
            "...the static is screaming...",
            "...just a little further...",
            "...I've been here all night...",
            "...it's cold in your skin...",
            "...why are you shaking?...",
            "...found you...",
            "...that wasn't your reflection...",
            "...keep your eyes shut...",
            "...it's hungry...",
            "...the walls are breathing...",
            "...reach out...",
            "...don't look under...",
            "...is that you?...",
            "...there's something in the corner...",
            "...closer than you think...",
            "...you taste like fear...",
            "...did you hear that?...",
            "...it's right behind the door...",
            "...don't scream...",
            "...it's already inside...",
            "...I'm wearing your shadow...",
            "...the lights are lying...",
            "...counting your breaths...",
            "...almost touched you...",
            "...where did the exit go?...",
            "...your skin is peeling...",
            "...it's watching through the glass...",
            "...don't wake up...",
            "...I can smell you...",
            "...the basement is open...",
            "...it's mimicking you...",
            "...one more step...",
            "...your eyes are pretty...",
            "...can I have them?...",
            "...the ceiling is low...",
            "...something is scratching...",
            "...it's standing right there...",
            "...don't turn around...",
            "...too late...",
            "...is it dark yet?...",
            "...I can see through your eyelids...",
            "...you're not alone...",
            "...you never were...",
            "...the void is calling...",
            "...it's under the skin...",
            "...don't let it in...",
            "...it's already too late...",
            "...it's laughing...",
            "...just a whisper...",
            "...can you feel the fingers?...",
            "...look at the window...",
            "...who is that behind you?...",
            "...don't move a muscle...",
            "...the darkness has teeth...",
            "...it's feeding...",
            "...your soul is heavy...",
            "...it wants out...",
            "...can you hear the scratching?...",
            "...it's in the vents...",
            "...don't blink...",
            "...it moves when you do...",
            "...your house is different now...",
            "...the stairs are missing...",
            "...I'm in the reflection...",
            "...it's touching your hair...",
            "...do you feel the cold?...",
            "...it's right next to you...",
            "...it's breathing on your neck...",
            "...don't look back...",
            "...the end is near...",
            "...it's watching you sleep...",
            "...the taste of copper...",
            "...wrong number of fingers...",
            "...it's under your nails...",
            "...your shadow moved first...",
            "...the air is thick...",
            "...don't check the closet...",
            "...it's mimicking your voice...",
            "...wet footsteps...",
            "...no heartbeat...",
            "...the walls are sweating...",
            "...stop thinking about it...",
            "...it can hear your thoughts...",
            "...the ceiling is bleeding...",
            "...black water...",
            "...your reflection just blinked...",
            "...it's in the attic...",
            "...don't swallow...",
            "...the static is getting louder...",
            "...it's crawling up the bed...",
            "...the door was closed...",
            "...now it's ajar...",
            "...there is a face in the static...",
            "...don't trust the silence...",
            "...it's behind the mirror...",
            "...your teeth feel loose...",
            "...is that a hand?...",
            "...the hallway is longer now...",
            "...don't look at the corners...",
            "...the light is dying...",
            "...it's wearing your clothes...",
            "...your skin is too tight...",
            "...it's under the carpet...",
            "...it loves the sound...",
            "...the shadows are reaching...",
            "...there's something in your eye...",
            "...it's right behind your ear...",
            "...the wind sounds like screaming...",
            "...you're not in your house...",
            "...the locks are melting...",
            "...it's feeding on your fear...",
            "...the floorboards are soft...",
            "...don't look at the window...",
            "...it's smiling at you...",
            "...your heart just skipped...",
            "...it's waiting for the dark...",
            "...the basement door is open...",
            "...it's calling your name...",
            "...don't answer...",
            "...the walls are closing in...",
            "...it's under your skin...",
            "...your reflection is gone...",
            "...the mirror is a window...",
            "...it's watching from the trees...",
            "...don't close your eyes...",
            "...the darkness is heavy...",
            "...it's right there...",
            "...the air smells like rot...",
            "...your hands are shaking...",
            "...it's in the reflection...",
            "...the shadows have eyes...",
            "...don't turn the light off...",
            "...it's already too late...",
            "...the stairs are growling...",
            "...it's counting your teeth...",
            "...the clock stopped...",
            "...it's breathing in your ear...",
            "...don't look under the sink...",
            "...the water is red...",
            "...it's in the pipes...",
            "...your name is being whispered...",
            "...the house is breathing...",
            "...don't move a muscle...",
            "...the silence is screaming...",
            "...it's watching from the corner...",
            "...your soul is cold...",
            "...it wants to play...",
            "...the lights are flickering...",
            "...it's in the walls...",
            "...don't look up...",
            "...the ceiling is dripping...",
            "...it's under the floor...",
            "...your reflection is smiling...",
            "...the dark is hungry...",
            "...don't breathe...",
            "...the air is cold...",
            "...it's watching you...",
            "...your heart is racing...",
            "...it's in the shadows...",
            "...the end is here...",
            "...it's already inside...",
            "...you are being watched...",
            "...the void is staring back...",
            "...the darkness is coming...",
            "...it's under your bed...",
            "...your skin is crawling...",
            "...it's in the closet...",
            "...don't look back...",
            "...the air is thin...",
            "...it's watching you sleep...",
            "...your time is up...",
            "...it's here...",
            "...don't move..."
    };

    /**
     * Meant to run once per server tick; when masterEnabled is false every per-tick effect is
     * skipped, though the state maps keep their values for when it is switched back on.
     */
    public static void onServerTick(MinecraftServer server) {
        if (!ConfigManager.get().masterEnabled) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            // The clock is read from each player's own world, so each player's cooldowns are
            // measured against the world that player is in.
            long currentTime = player.method_51469().method_75260();

            handleGhostBuilder(player, currentTime);
            handleEchoBlock(player, currentTime);
            handleTorchSnuffer(player, currentTime);
            handleSilentGrove(player, currentTime);
            handleBlink(player, currentTime);
            handlePeripheralShadow(player, currentTime);

            // handleTheListener must stay ahead of handleThePushback: it updates stationaryTicks
            // and lastPlayerPosition first, and pushback then reads the updated values in the same
            // tick.
            handleTheListener(player, currentTime);
            handleDoubleTake(player, currentTime);
            handleFOVTwitch(player, currentTime);
            handleCropRegression(player, currentTime);
            handleThePushback(player, currentTime);

            handleTheWhisper(player, currentTime);
            handleDistantDoorSounds(player, currentTime);
        }
    }

    /**
     * A leaving player's stalker, double-take figure and shadow are discarded, so they are not left
     * in the world for good.
     */
    public static void onPlayerDisconnect(class_3222 player) {
        // Only the three entity maps are cleared here; timers, angles and counts for the player
        // stay in their weak maps.
        for (Map<class_3222, class_1531> stands : List.of(afkStalkerEntities, fakePlayerEntities, peripheralShadows)) {
            class_1531 stand = stands.remove(player);
            if (stand != null) {
                stand.method_31472();
            }
        }
    }

    private static void handleGhostBuilder(class_3222 player, long currentTime) {
        if (!ConfigManager.get().ghostSoundsEnabled) return;

        Long lastTime = lastGhostSoundTime.get(player);
        // The random part is drawn anew on each tick, so the gate opens gradually: with
        // cooldownMin 1000 and cooldownRange 500, at 1200 elapsed ticks it passes when
        // nextInt(500) is below 200, a chance of 0.4, and from 1500 on it always passes.
        // cooldownRange must be positive, since nextInt rejects a bound of 0 or less.
        if (lastTime == null || currentTime - lastTime > ConfigManager.get().ghostSoundsCooldownMin +
                RANDOM.nextInt(ConfigManager.get().ghostSoundsCooldownRange)) {

            // The timestamp is stored only when this roll succeeds, so once the cooldown has
            // lapsed the chance is retried every tick until it hits.
            if (RANDOM.nextFloat() < ConfigManager.get().ghostSoundsChance) {
                class_243 playerPos = player.method_73189();

                int range = ConfigManager.get().ghostSoundsOffsetRange;
                // (nextDouble - 0.5) * range * 2 spans [-range, range); with range 16, a draw of
                // 0.75 gives an offset of +8 and a draw of 0.25 gives -8.
                double offsetX = (RANDOM.nextDouble() - 0.5) * range * 2;
                double offsetZ = (RANDOM.nextDouble() - 0.5) * range * 2;

                // The (int) casts truncate toward zero, so -3.7 becomes -3 while 3.7 becomes 3;
                // the sound stays at the player's own height.
                class_2338 soundPos = new class_2338(
                        (int) (playerPos.field_1352 + offsetX),
                        (int) playerPos.field_1351,
                        (int) (playerPos.field_1350 + offsetZ)
                );

                class_3414 sound = RANDOM.nextBoolean() ? class_3417.field_14574 : class_3417.field_15026;

                player.method_51469().method_8396(
                        null,
                        soundPos,
                        sound,
                        class_3419.field_15245,
                        ConfigManager.get().ghostSoundsVolume,
                        1.0f
                );

                lastGhostSoundTime.put(player, currentTime);
            }
        }
    }

    /**
     * Keeps only the latest placement per player, so a second placement before the echo plays
     * replaces the first and restarts the delay.
     */
    public static void onBlockPlaced(class_3222 player, class_2248 block) {
        if (!ConfigManager.get().masterEnabled) return;
        if (!ConfigManager.get().echoBlockEnabled) return;

        echoBlock.put(player, block);
        // Stamped with the same world tick clock that onServerTick passes to handleEchoBlock.
        echoBlockTime.put(player, player.method_51469().method_75260());
    }

    private static void handleEchoBlock(class_3222 player, long currentTime) {
        if (!ConfigManager.get().echoBlockEnabled) return;

        if (echoBlock.containsKey(player)) {
            Long placeTime = echoBlockTime.get(player);
            // The test is equality, not at-least: the echo plays only on the one tick whose
            // elapsed count matches echoBlockDelayTicks, and the entries are otherwise cleared
            // only here or replaced by the next placement.
            if (placeTime != null && currentTime - placeTime == ConfigManager.get().echoBlockDelayTicks) {
                class_2248 block = echoBlock.get(player);

                class_243 playerPos = player.method_73189();

                int range = ConfigManager.get().echoBlockOffsetRange;
                double offsetX = (RANDOM.nextDouble() - 0.5) * range * 2;
                double offsetZ = (RANDOM.nextDouble() - 0.5) * range * 2;

                class_2338 soundPos = new class_2338(
                        (int) (playerPos.field_1352 + offsetX),
                        (int) playerPos.field_1351,
                        (int) (playerPos.field_1350 + offsetZ)
                );

                // The sound comes from the block's default state through
                // method_9564().method_26231().method_10598(), not from the state that was
                // actually placed.
                class_3414 placeSound = block.method_9564().method_26231().method_10598();

                player.method_51469().method_8396(
                        null,
                        soundPos,
                        placeSound,
                        class_3419.field_15245,
                        ConfigManager.get().echoBlockVolume,
                        ConfigManager.get().echoBlockPitch
                );

                // Removing both entries ends this echo, so nothing more plays until onBlockPlaced
                // records another block.
                echoBlock.remove(player);
                echoBlockTime.remove(player);
            }
        }
    }

    private static void handleTorchSnuffer(class_3222 player, long currentTime) {
        if (!ConfigManager.get().torchSnufferEnabled) return;

        Long lastCheck = lastTorchCheckTime.get(player);
        // Unlike most handlers, the timestamp is also renewed after a failed roll or an empty
        // search, so every attempt is followed by a full torchSnufferCooldown wait.
        if (lastCheck == null || currentTime - lastCheck > ConfigManager.get().torchSnufferCooldown) {
            if (RANDOM.nextFloat() < ConfigManager.get().torchSnufferChance) {
                class_2338 playerPos = player.method_24515();
                class_3218 world = player.method_51469();

                // The search box is (2r+1) by 11 by (2r+1) blocks around the player's block
                // position; with r 6 that is 13 * 11 * 13 = 1859 block reads, made only on ticks
                // whose roll succeeds.
                int r = ConfigManager.get().torchSnufferRadius;
                for (int x = -r; x <= r; x++) {
                    for (int y = -5; y <= 5; y++) {
                        for (int z = -r; z <= r; z++) {
                            class_2338 checkPos = playerPos.method_10069(x, y, z);
                            class_2248 block = world.method_8320(checkPos).method_26204();

                            // Only two block constants are targets; every other block in the box
                            // is passed over.
                            if (block == class_2246.field_10336 || block == class_2246.field_10099) {
                                class_243 lookVec = player.method_5828(1.0f);

                                // toBlock is the unit vector from the player's method_33571 point
                                // to method_24953 of the block position, and lookVec is taken with
                                // 1.0 as its argument.
                                class_243 toBlock = class_243.method_24953(checkPos).method_1020(player.method_33571()).method_1029();

                                double dot = lookVec.method_1026(toBlock);
                                // A dot below the threshold means the block lies wide of the look
                                // direction; with threshold 0 and a unit look vector, only blocks
                                // more than 90 degrees off the view line qualify.
                                if (dot < ConfigManager.get().torchSnufferDotThreshold) {
                                    // The block is replaced by the default state of
                                    // class_2246.field_10124 with flag 3, and a sound then plays
                                    // at the same position.
                                    world.method_8652(checkPos, class_2246.field_10124.method_9564(),
                                            3);
                                    world.method_8396(
                                            null,
                                            checkPos,
                                            class_3417.field_15102,
                                            class_3419.field_15245,
                                            ConfigManager.get().torchSnufferSoundVolume,
                                            ConfigManager.get().torchSnufferSoundPitch
                                    );

                                    lastTorchCheckTime.put(player, currentTime);
                                    // Only the first qualifying block in scan order, x outermost,
                                    // then y, then z, each from its negative end, is changed per
                                    // run.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            lastTorchCheckTime.put(player, currentTime);
        }
    }

    private static void handleSilentGrove(class_3222 player, long currentTime) {
        if (!ConfigManager.get().silentGroveEnabled) return;

        class_3218 world = player.method_51469();
        // The biome at the player's block position is tested against two keys; outside both,
        // nothing here runs, so the grove flag keeps whatever value it had until the player is
        // back in one of them.
        boolean isForest = world.method_23753(player.method_24515()).method_40225(class_1972.field_9409)
                || world.method_23753(player.method_24515()).method_40225(class_1972.field_9475);

        if (isForest) {
            Boolean inGrove = inSilentGrove.get(player);
            Long lastGrove = lastSilentGroveTime.get(player);

            // A grove starts only when none is in progress, the cooldown since the previous start
            // has passed and the chance roll succeeds.
            if (inGrove == null || !inGrove) {
                if (lastGrove == null || currentTime - lastGrove > ConfigManager.get().silentGroveCooldown) {
                    if (RANDOM.nextFloat() < ConfigManager.get().silentGroveChance) {
                        inSilentGrove.put(player, true);
                        lastSilentGroveTime.put(player, currentTime);
                    }
                }
            }

            // inGrove was read before the start branch, so a grove started this tick is first
            // checked for its end on the next tick. Both cooldown and duration count from the
            // start tick: with cooldown 6000 and duration 1200, a grove ends after 1200 ticks and
            // the next may begin 6000 ticks after the previous one began.
            if (inGrove != null && inGrove) {
                if (lastGrove != null && currentTime - lastGrove > ConfigManager.get().silentGroveDuration) {
                    inSilentGrove.put(player, false);
                }
            }
        }
    }

    /**
     * Uses the player's world tick, the clock onGuiClosed expects as currentTime; unlike
     * onBlockPlaced it does not check masterEnabled.
     */
    public static void onGuiOpened(class_3222 player) {
        guiOpenTime.put(player, player.method_51469().method_75260());
    }

    /**
     * Swaps two hotbar slots only if the screen stayed open longer than guiHotbarSwapTriggerTicks:
     * with a trigger of 600 and an open at tick 1000, a close at 1601 swaps and a close at 1600
     * does not.
     */
    public static void onGuiClosed(class_3222 player, long currentTime) {
        Long openTime = guiOpenTime.get(player);
        if (openTime != null && currentTime - openTime > ConfigManager.get().guiHotbarSwapTriggerTicks) {
            swapHotbarItems(player);
        }
        // Removed in every case, so each swap needs a fresh open.
        guiOpenTime.remove(player);
    }

    private static void handleBlink(class_3222 player, long currentTime) {
        if (!ConfigManager.get().blinkEnabled) return;

        Long lastBlink = lastBlinkTime.get(player);
        if (lastBlink == null || currentTime - lastBlink > ConfigManager.get().blinkCooldownMin +
                RANDOM.nextInt(ConfigManager.get().blinkCooldownRange)) {

            if (RANDOM.nextFloat() < ConfigManager.get().blinkChance) {
                // The effect lasts a single tick at amplifier 0, with the three boolean arguments
                // all false.
                player.method_6092(new class_1293(
                        class_1294.field_5919,
                        1,
                        0,
                        false,
                        false,
                        false
                ));

                lastBlinkTime.put(player, currentTime);
            }
        }
    }

    private static void handlePeripheralShadow(class_3222 player, long currentTime) {
        if (!ConfigManager.get().peripheralShadowsEnabled) return;

        // This roll has no cooldown and runs every tick, so the chance alone sets the rate: 0.001
        // gives about one new shadow per 1000 ticks.
        if (RANDOM.nextFloat() < ConfigManager.get().peripheralShadowsChance) {
            class_1531 existingShadow = peripheralShadows.get(player);
            // The old shadow gets method_31472 before its map entry is overwritten below, so no
            // earlier shadow is left tracked.
            if (existingShadow != null) {
                existingShadow.method_31472();
            }

            class_243 playerPos = player.method_73189();

            double angle = RANDOM.nextDouble() * Math.PI * 2;
            // Distance is uniform in [peripheralShadowsDistMin, DistMin + DistRange) and the angle
            // covers the full circle, so a shadow may appear in front of the player as well as
            // behind.
            double distance = ConfigManager.get().peripheralShadowsDistMin +
                    RANDOM.nextDouble() * ConfigManager.get().peripheralShadowsDistRange;

            double x = playerPos.field_1352 + Math.cos(angle) * distance;
            double z = playerPos.field_1350 + Math.sin(angle) * distance;

            class_3218 world = player.method_51469();
            class_1531 shadow = new class_1531(class_1299.field_6131, world);

            // Placed at the player's own y with no search for ground, unlike the double-take and
            // stalker entities.
            shadow.method_5814(x, playerPos.field_1351, z);
            shadow.method_5648(true);
            shadow.method_5684(true);
            shadow.method_5875(true);

            world.method_8649(shadow);
            peripheralShadows.put(player, shadow);
        }

        // Read again from the map so a shadow created just above is tested in the same tick; one
        // placed where the player is already looking is removed before the next tick.
        class_1531 shadow = peripheralShadows.get(player);
        if (shadow != null && !shadow.method_31481()) {
            class_243 lookVec = player.method_5828(1.0f);
            class_243 toShadow = shadow.method_73189().method_1020(player.method_33571()).method_1029();

            double dot = lookVec.method_1026(toShadow);
            // A dot above the threshold means the player faces close to the shadow's direction,
            // and the shadow is then removed and forgotten.
            if (dot > ConfigManager.get().peripheralShadowsDotThreshold) {
                shadow.method_31472();
                peripheralShadows.remove(player);
            }
        }
    }

    public static void swapHotbarItems(class_3222 player) {
        int slot1 = RANDOM.nextInt(9);
        int slot2 = RANDOM.nextInt(9);
        // Redraws until the two indices differ; each draw repeats slot1 with chance 1/9, so about
        // 1.125 draws are needed on average.
        while (slot2 == slot1) {
            slot2 = RANDOM.nextInt(9);
        }

        // slot1's stack is copied with method_7972 before slot1 is overwritten, and slot2 receives
        // that copy.
        class_1799 temp = player.method_31548().method_5438(slot1).method_7972();
        player.method_31548().method_5447(slot1, player.method_31548().method_5438(slot2));
        player.method_31548().method_5447(slot2, temp);
    }

    private static void handleTheListener(class_3222 player, long currentTime) {
        if (!ConfigManager.get().listenerEnabled) return;

        class_243 currentPos = player.method_73189();
        class_243 lastPos = lastPlayerPosition.get(player);
        Float lastYaw = lastPlayerYaw.get(player);
        Float lastPitch = lastPlayerPitch.get(player);
        float currentYaw = player.method_36454();
        float currentPitch = player.method_36455();

        // A player with no entry starts at 0.
        int stationaryCount = stationaryTicks.getOrDefault(player, 0);

        // On a player's first tick no previous values exist, so neither test fires and the tick
        // counts as stationary. Movement means method_1025 of the two positions above 0.01;
        // rotation means yaw or pitch changed by more than 0.5 since the previous tick.
        boolean hasMoved = lastPos != null && currentPos.method_1025(lastPos) > 0.01;
        boolean hasRotated = (lastYaw != null && Math.abs(currentYaw - lastYaw) > 0.5f) ||
                (lastPitch != null && Math.abs(currentPitch - lastPitch) > 0.5f);

        if (!hasMoved && !hasRotated) {
            stationaryTicks.put(player, ++stationaryCount);

            // With listenerMaxStationary 1200, footstep echoes play at counts 100, 200, 400, 600,
            // 800 and 1000, and the stalker check comes at 1200.
            if (stationaryCount == 100) {
                playFootstepEcho(player);
            }

            if (stationaryCount % 200 == 0 && stationaryCount > 100 && stationaryCount < ConfigManager.get().listenerMaxStationary) {
                playFootstepEcho(player);
            }

            // The count grows by one per tick, so this equality is met once per stretch of
            // stillness unless the count is set back, as the else branch does when someone nearby
            // is active.
            if (stationaryCount == ConfigManager.get().listenerMaxStationary) {
                if (isPlayerIsolatedOrAllAFK(player)) {
                    if (ConfigManager.get().afkStalkerEnabled) {
                        spawnAFKStalker(player);
                    }
                } else {
                    // When someone active is within range, no stalker appears. The count is set to
                    // 100 below listenerMaxStationary instead of 0, so it reaches the limit again
                    // 100 ticks later.
                    stationaryTicks.put(player, ConfigManager.get().listenerMaxStationary - 100);
                }
            }

            if (stationaryCount > ConfigManager.get().listenerMaxStationary) {
                // Every 200th count past the limit company is checked again; if an active player
                // is near, the stalker is removed and the count rewinds to 100 below the limit.
                // Position and rotation are stored before the return because the store at the end
                // of the method is skipped.
                if (stationaryCount % 200 == 0 && !isPlayerIsolatedOrAllAFK(player)) {
                    class_1531 stalker = afkStalkerEntities.get(player);
                    if (stalker != null && !stalker.method_31481()) {
                        stalker.method_31472();
                        afkStalkerEntities.remove(player);
                    }
                    stationaryTicks.put(player, ConfigManager.get().listenerMaxStationary - 100);
                    lastPlayerPosition.put(player, currentPos);
                    lastPlayerYaw.put(player, currentYaw);
                    lastPlayerPitch.put(player, currentPitch);
                    return;
                }

                // Runs even with afkStalkerEnabled off; updateAFKStalker returns at once when no
                // live stalker exists.
                updateAFKStalker(player, currentTime);

                // Ghost sounds fall on multiples of 300 past the limit, such as 1500 and 1800 for
                // a limit of 1200.
                if (stationaryCount % 300 == 0) {
                    playGhostSound(player);
                }

                // Messages use their own timestamp in lastUnknownMessage with a random part drawn
                // anew each tick, as in the other cooldowns, and only run while the count stays
                // past the limit.
                if (ConfigManager.get().unknownMessagesEnabled) {
                    Long lastMsg = lastUnknownMessage.get(player);
                    if (lastMsg == null || currentTime - lastMsg > ConfigManager.get().unknownMessagesCooldownMin +
                            RANDOM.nextInt(ConfigManager.get().unknownMessagesCooldownRange)) {
                        sendUnknownMessage(player);
                        lastUnknownMessage.put(player, currentTime);
                    }
                }
            }
        } else {
            // Any movement or rotation sets the count to 0 and removes the stalker, so the stalker
            // remains only while the player holds still.
            lastMovementTime.put(player, currentTime);
            stationaryTicks.put(player, 0);

            class_1531 stalker = afkStalkerEntities.get(player);
            if (stalker != null && !stalker.method_31481()) {
                stalker.method_31472();
                afkStalkerEntities.remove(player);
            }
        }

        // Stored every tick, so movement is measured against the previous tick alone; drift that
        // stays under the threshold each tick never counts as movement.
        lastPlayerPosition.put(player, currentPos);
        lastPlayerYaw.put(player, currentYaw);
        lastPlayerPitch.put(player, currentPitch);
    }

    private static boolean isPlayerIsolatedOrAllAFK(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 playerPos = player.method_73189();

        for (class_3222 otherPlayer : world.method_8503().method_3760().method_14571()) {
            // The whole online list is walked on each call, skipping the player and anyone whose
            // world object differs.
            if (otherPlayer == player || otherPlayer.method_51469() != world) continue;

            double distance = otherPlayer.method_73189().method_1022(playerPos);
            // Only players in the same world closer than 40 blocks count. Those at or above
            // listenerMaxStationary are treated as idle as well.
            if (distance < 40.0) {
                // Players the listener has never counted, because it is off or has not seen them,
                // read as 0 and so count as active. Players earlier in this tick's loop already
                // have this tick's count, later ones still hold last tick's.
                int theirStationaryCount = stationaryTicks.getOrDefault(otherPlayer, 0);
                if (theirStationaryCount < ConfigManager.get().listenerMaxStationary) {
                    return false;
                }
            }
        }

        // With no other players online, or none in this world within 40 blocks, the player counts
        // as isolated.
        return true;
    }

    private static void sendUnknownMessage(class_3222 player) {
        StringBuilder glitchyName = new StringBuilder("unknown");
        // The bound 2 + nextInt(3) is drawn anew on every pass, so the name gets 2 characters with
        // chance 1/3, 3 with chance 4/9 and 4 with chance 2/9.
        for (int i = 0; i < 2 + RANDOM.nextInt(3); i++) {
            glitchyName.append(GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
        }

        String baseMessage = UNKNOWN_MESSAGES[RANDOM.nextInt(UNKNOWN_MESSAGES.length)];

        StringBuilder glitchyMessage = new StringBuilder();
        for (char c : baseMessage.toCharArray()) {
            glitchyMessage.append(c);
            // Each character of the chosen line is followed by a random entry with chance 0.1, so
            // a 20-character line gets about 2 insertions on average.
            if (RANDOM.nextFloat() < 0.1f) {
                glitchyMessage.append(GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
            }
        }

        // The bracketed name and the line are two text parts with their own formatting constants,
        // the line appended to the name with method_10852.
        class_2561 message = class_2561.method_43470("<" + glitchyName + "> ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(glitchyMessage.toString())
                        .method_27692(class_124.field_1063));

        // Sent to this player alone through method_64398.
        player.method_64398(message);
    }

    private static void playFootstepEcho(class_3222 player) {
        class_2338 belowPos = player.method_24515().method_10074();
        // The sound comes from the state of the block directly below the player's block position,
        // through method_26231().method_10594().
        class_2680 blockBelow = player.method_51469().method_8320(belowPos);

        class_243 pos = player.method_73189();
        class_243 lookVec = player.method_5828(1.0f);
        // The sound point is three times the look vector's x and z behind the player, at the
        // player's height; for a level, unit-length look vector that is 3 blocks back.
        double echoX = pos.field_1352 - lookVec.field_1352 * 3;
        double echoZ = pos.field_1350 - lookVec.field_1350 * 3;

        player.method_51469().method_8396(
                null,
                new class_2338((int) echoX, (int) pos.field_1351, (int) echoZ),
                blockBelow.method_26231().method_10594(),
                class_3419.field_15248,
                0.4f,
                0.9f
        );
    }

    private static void playGhostSound(class_3222 player) {
        class_243 playerPos = player.method_73189();

        // Offsets span up to 15 blocks each way in x and z, fixed here rather than read from
        // config, with volume 0.6 and pitch 0.8.
        double offsetX = (RANDOM.nextDouble() - 0.5) * 30;
        double offsetZ = (RANDOM.nextDouble() - 0.5) * 30;

        class_2338 soundPos = new class_2338(
                (int) (playerPos.field_1352 + offsetX),
                (int) playerPos.field_1351,
                (int) (playerPos.field_1350 + offsetZ)
        );

        class_3414 sound = RANDOM.nextBoolean() ? class_3417.field_14574 : class_3417.field_15026;

        player.method_51469().method_8396(
                null,
                soundPos,
                sound,
                class_3419.field_15245,
                0.6f,
                0.8f
        );
    }

    private static void handleDoubleTake(class_3222 player, long currentTime) {
        if (!ConfigManager.get().doubleTakeEnabled) return;

        Long lastSpawn = lastFakePlayerSpawn.get(player);
        if (lastSpawn == null || currentTime - lastSpawn > ConfigManager.get().doubleTakeCooldownMin +
                RANDOM.nextInt(ConfigManager.get().doubleTakeCooldownRange)) {

            // The timestamp is stored only on a successful roll, so after the cooldown the chance
            // is retried each tick.
            if (RANDOM.nextFloat() < ConfigManager.get().doubleTakeChance) {
                spawnFakePlayer(player);
                lastFakePlayerSpawn.put(player, currentTime);
            }
        }

        class_1531 fakePlayer = fakePlayerEntities.get(player);
        if (fakePlayer != null && !fakePlayer.method_31481()) {
            // The distance test runs before the gaze test, so walking up to the entity removes it
            // even while looking away.
            double distance = player.method_5739(fakePlayer);
            if (distance < ConfigManager.get().doubleTakeDespawnDist) {
                fakePlayer.method_31472();
                fakePlayerEntities.remove(player);
                return;
            }

            class_243 lookVec = player.method_5828(1.0f);
            class_243 toFake = fakePlayer.method_73189().method_1020(player.method_33571()).method_1029();

            double dot = lookVec.method_1026(toFake);
            // This check also runs on the tick the entity spawns, so one placed where the player
            // is already looking is removed at once.
            if (dot > ConfigManager.get().doubleTakeDotThreshold) {
                fakePlayer.method_31472();
                fakePlayerEntities.remove(player);
            }
        }
    }

    private static void spawnFakePlayer(class_3222 player) {
        class_1531 oldFake = fakePlayerEntities.get(player);
        if (oldFake != null) {
            oldFake.method_31472();
        }

        class_243 playerPos = player.method_73189();

        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double distance = ConfigManager.get().doubleTakeDistanceMin +
                RANDOM.nextDouble() * ConfigManager.get().doubleTakeDistanceRange;

        double x = playerPos.field_1352 + Math.cos(angle) * distance;
        double z = playerPos.field_1350 + Math.sin(angle) * distance;

        class_3218 world = player.method_51469();
        class_1531 fakePlayer = new class_1531(class_1299.field_6131, world);

        // The search starts at the truncated x and z at the player's height.
        class_2338 spawnPos = new class_2338((int) x, (int) playerPos.field_1351, (int) z);

        // Steps down one block while the block below reports method_26215 and y is above
        // method_31607; unlike the stalker's search this loop has no step limit.
        while (world.method_8320(spawnPos.method_10074()).method_26215() && spawnPos.method_10264() > world.method_31607()) {
            spawnPos = spawnPos.method_10074();
        }

        // Adding 0.5 to x and z puts it in the middle of the block.
        fakePlayer.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
        fakePlayer.method_5648(false);
        fakePlayer.method_5684(true);
        fakePlayer.method_5875(true);
        fakePlayer.method_5880(false);

        world.method_8649(fakePlayer);
        fakePlayerEntities.put(player, fakePlayer);
    }

    private static void handleFOVTwitch(class_3222 player, long currentTime) {
        if (!ConfigManager.get().fovTwitchEnabled) return;

        Long lastTwitch = lastFOVTwitch.get(player);
        if (lastTwitch == null || currentTime - lastTwitch > ConfigManager.get().fovTwitchCooldownMin +
                RANDOM.nextInt(ConfigManager.get().fovTwitchCooldownRange)) {

            if (RANDOM.nextFloat() < ConfigManager.get().fovTwitchChance) {
                // A two-tick class_1294.field_5916 effect at amplifier 0 with all three boolean
                // arguments false.
                player.method_6092(new class_1293(
                        class_1294.field_5916,
                        2,
                        0,
                        false,
                        false,
                        false
                ));

                lastFOVTwitch.put(player, currentTime);
            }
        }
    }

    private static void handleCropRegression(class_3222 player, long currentTime) {
        if (!ConfigManager.get().cropRegressionEnabled) return;

        Long lastRegression = lastCropRegression.get(player);
        if (lastRegression == null || currentTime - lastRegression > ConfigManager.get().cropRegressionCooldownMin +
                RANDOM.nextInt(ConfigManager.get().cropRegressionCooldownRange)) {

            if (RANDOM.nextFloat() < ConfigManager.get().cropRegressionChance) {
                regressRandomCrop(player);
                // The timestamp is stored whether or not regressRandomCrop found a crop, so a
                // fruitless search still starts a new cooldown.
                lastCropRegression.put(player, currentTime);
            }
        }
    }

    private static void regressRandomCrop(class_3222 player) {
        class_2338 playerPos = player.method_24515();
        class_3218 world = player.method_51469();

        int r = ConfigManager.get().cropRegressionSearchRadius;
        // Up to 50 random samples, stopping at the first crop changed; an area with few crops may
        // yield no change at all.
        for (int attempt = 0; attempt < 50; attempt++) {
            // nextInt(r * 2) - r gives offsets from -r to r - 1, so the positive edge at +r is
            // never sampled; r must be at least 1 because nextInt rejects 0. The y offset runs
            // from -5 to +4.
            int x = playerPos.method_10263() + RANDOM.nextInt(r * 2) - r;
            int y = playerPos.method_10264() + RANDOM.nextInt(10) - 5;
            int z = playerPos.method_10260() + RANDOM.nextInt(r * 2) - r;

            class_2338 checkPos = new class_2338(x, y, z);
            class_2680 state = world.method_8320(checkPos);
            class_2248 block = state.method_26204();

            // Only class_2302 blocks whose state carries the field_10835 property qualify.
            if (block instanceof class_2302 crop) {
                if (state.method_28498(class_2302.field_10835)) {
                    int currentAge = state.method_11654(class_2302.field_10835);
                    int maxAge = crop.method_9827();

                    // Crops within two stages of their maximum are set to half of it, rounded
                    // down: with maxAge 7, ages 5, 6 and 7 become 3, and younger crops are left as
                    // they are.
                    if (currentAge >= maxAge - 2) {
                        int newAge = maxAge / 2;
                        world.method_8652(checkPos, state.method_11657(class_2302.field_10835, newAge),
                                3);
                        return;
                    }
                }
            }
        }
    }

    private static void handleThePushback(class_3222 player, long currentTime) {
        if (!ConfigManager.get().pushbackEnabled) return;

        class_243 currentPos = player.method_73189();
        // handleTheListener runs earlier in the same tick and, when enabled, has already stored
        // this tick's position here, so lastPos then equals currentPos.
        class_243 lastPos = lastPlayerPosition.get(player);
        Long lastPush = lastPushback.get(player);

        int stationaryCount = stationaryTicks.getOrDefault(player, 0);
        // No pushes once the player has reached the idle limit, leaving that phase to the listener
        // and its stalker.
        if (stationaryCount >= ConfigManager.get().listenerMaxStationary) {
            return;
        }

        if (lastPos != null && currentPos.method_1025(lastPos) < 0.01) {
            if (lastPush == null || currentTime - lastPush > ConfigManager.get().pushbackCooldown) {
                if (RANDOM.nextFloat() < ConfigManager.get().pushbackChance) {
                    // The x and z parts each fall in ±pushbackStrengthXZ / 2 while the y part is
                    // always pushbackStrengthY, and all three are added to the current
                    // method_18798 velocity rather than replacing it.
                    double pushX = (RANDOM.nextDouble() - 0.5) * ConfigManager.get().pushbackStrengthXZ;
                    double pushZ = (RANDOM.nextDouble() - 0.5) * ConfigManager.get().pushbackStrengthXZ;

                    player.method_18799(player.method_18798().method_1031(pushX, ConfigManager.get().pushbackStrengthY, pushZ));
                    player.field_6037 = true;

                    lastPushback.put(player, currentTime);
                }
            }
        }
    }

    private static void handleTheWhisper(class_3222 player, long currentTime) {
        if (!ConfigManager.get().whisperEnabled) return;

        Long lastWhisperTime = lastWhisper.get(player);

        // The cooldown is tested only inside this condition, so after it lapses the player must be
        // below whisperMaxY and at a method_22339 value under whisperMaxBrightness before a
        // whisper can play.
        if (player.method_23318() < ConfigManager.get().whisperMaxY &&
                player.method_51469().method_22339(player.method_24515()) < ConfigManager.get().whisperMaxBrightness) {

            if (lastWhisperTime == null || currentTime - lastWhisperTime > ConfigManager.get().whisperCooldownMin +
                    RANDOM.nextInt(ConfigManager.get().whisperCooldownRange)) {

                if (RANDOM.nextFloat() < ConfigManager.get().whisperChance) {
                    // Played at the player's exact coordinates through method_8465, with a seed
                    // drawn from the world's own random rather than from RANDOM.
                    player.method_51469().method_8465(
                            null,
                            player.method_23317(),
                            player.method_23318(),
                            player.method_23321(),
                            class_3417.field_14564,
                            class_3419.field_15256,
                            ConfigManager.get().whisperVolume,
                            ConfigManager.get().whisperPitch,
                            player.method_51469().method_8409().method_43055()
                    );

                    lastWhisper.put(player, currentTime);
                }
            }
        }
    }

    private static void handleDistantDoorSounds(class_3222 player, long currentTime) {
        if (!ConfigManager.get().distantDoorEnabled) return;

        Long lastDoor = lastDoorSound.get(player);
        if (lastDoor == null || currentTime - lastDoor > ConfigManager.get().distantDoorCooldownMin +
                RANDOM.nextInt(ConfigManager.get().distantDoorCooldownRange)) {

            if (RANDOM.nextFloat() < ConfigManager.get().distantDoorChance) {
                class_243 playerPos = player.method_73189();

                // The offset is up to distantDoorOffsetRange blocks each way in x and z, as in
                // handleGhostBuilder, and one of two sound constants is chosen by coin flip below.
                int range = ConfigManager.get().distantDoorOffsetRange;
                double offsetX = (RANDOM.nextDouble() - 0.5) * range * 2;
                double offsetZ = (RANDOM.nextDouble() - 0.5) * range * 2;

                class_2338 soundPos = new class_2338(
                        (int) (playerPos.field_1352 + offsetX),
                        (int) playerPos.field_1351,
                        (int) (playerPos.field_1350 + offsetZ)
                );

                class_3414 doorSound = RANDOM.nextBoolean() ? class_3417.field_14664 : class_3417.field_14541;

                player.method_51469().method_8396(
                        null,
                        soundPos,
                        doorSound,
                        class_3419.field_15245,
                        ConfigManager.get().distantDoorVolume,
                        1.0f
                );

                lastDoorSound.put(player, currentTime);
            }
        }
    }

    private static void spawnAFKStalker(class_3222 player) {
        class_1531 oldStalker = afkStalkerEntities.get(player);
        if (oldStalker != null) {
            oldStalker.method_31472();
        }

        class_3218 world = player.method_51469();
        class_243 playerPos = player.method_73189();

        // Get player's looking direction
        class_243 lookVec = player.method_5828(1.0f);
        // atan2(x, z) pairs with sin for x and cos for z below, so an angle equal to playerYaw
        // points along the look direction; a look along +z gives yaw 0.
        double playerYaw = Math.atan2(lookVec.field_1352, lookVec.field_1350);

        // Position stalker behind player (back-left or back-right)
        double randomOffset = RANDOM.nextDouble() * (Math.PI * 2.0 / 3.0) - (Math.PI / 3); // ±60 degrees
        // Adding π turns the direction around, and the offset keeps the spawn within 60 degrees of
        // straight behind; looking along +z with offset 0 gives angle π, so x stays the same and z
        // drops by the distance.
        double behindAngle = playerYaw + Math.PI + randomOffset;

        // Distance is uniform in [afkStalkerDistanceMin, DistanceMin + afkStalkerDistanceRandom).
        double distance = ConfigManager.get().afkStalkerDistanceMin +
                RANDOM.nextDouble() * ConfigManager.get().afkStalkerDistanceRandom;

        double x = playerPos.field_1352 + Math.sin(behindAngle) * distance;
        double z = playerPos.field_1350 + Math.cos(behindAngle) * distance;

        class_1531 stalker = new class_1531(class_1299.field_6131, world);

        class_2338 spawnPos = new class_2338((int) x, (int) playerPos.field_1351, (int) z);

        int searchDown = 0;
        // Up to 20 steps down while the block below reports method_26215, then up to 20 steps up
        // while the current block does not; the caps bound the work in a column that is open or
        // filled all the way.
        while (world.method_8320(spawnPos.method_10074()).method_26215() && spawnPos.method_10264() > world.method_31607() && searchDown < 20) {
            spawnPos = spawnPos.method_10074();
            searchDown++;
        }

        int searchUp = 0;
        while (!world.method_8320(spawnPos).method_26215() && searchUp < 20) {
            spawnPos = spawnPos.method_10084();
            searchUp++;
        }

        stalker.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
        stalker.method_5648(false);
        stalker.method_5684(true);
        stalker.method_5875(false);
        stalker.method_5880(false);
        stalker.method_6913(true);

        // Head item plus copies of the player's chest, leg and foot armor
        stalker.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8791));

        // Each worn item the player has is copied with method_7972 onto the stalker, and slots
        // where method_7960 is true are left unset.
        class_1799 chestArmor = player.method_6118(class_1304.field_6174);
        if (!chestArmor.method_7960()) {
            stalker.method_5673(class_1304.field_6174, chestArmor.method_7972());
        }

        class_1799 legsArmor = player.method_6118(class_1304.field_6172);
        if (!legsArmor.method_7960()) {
            stalker.method_5673(class_1304.field_6172, legsArmor.method_7972());
        }

        class_1799 feetArmor = player.method_6118(class_1304.field_6166);
        if (!feetArmor.method_7960()) {
            stalker.method_5673(class_1304.field_6166, feetArmor.method_7972());
        }

        world.method_8649(stalker);
        afkStalkerEntities.put(player, stalker);
        // The spawn angle is kept per player so updateAFKStalker starts from it.
        stalkerAngle.put(player, (float) behindAngle);

        // Play a sound where the stalker spawns
        world.method_8465(
                null,
                spawnPos.method_10263(),
                spawnPos.method_10264(),
                spawnPos.method_10260(),
                class_3417.field_14564,
                class_3419.field_15256,
                ConfigManager.get().afkStalkerSoundVolume,
                ConfigManager.get().afkStalkerSoundPitch,
                world.method_8409().method_43055()
        );
    }

    private static void updateAFKStalker(class_3222 player, long currentTime) {
        class_1531 stalker = afkStalkerEntities.get(player);
        // Nothing to move when no stalker was spawned or it has already been removed.
        if (stalker == null || stalker.method_31481()) {
            return;
        }

        class_243 playerPos = player.method_73189();

        // Get player's looking direction for proper offset
        class_243 lookVec = player.method_5828(1.0f);
        double playerYaw = Math.atan2(lookVec.field_1352, lookVec.field_1350);

        // Track stalker's orbiting angle
        Float currentAngle = stalkerAngle.getOrDefault(player, 0.0f);
        currentAngle += 0.008f;

        // Add subtle wave motion
        double oscillation = Math.sin(currentTime * 0.01) * 0.5; // Gentle side-to-side sway
        // Measured from the look direction the stalker sits at π + 2π/3 = 5π/3, which is 60
        // degrees to one side of it, swinging between about 31 and 89 degrees as the sway term
        // runs over ±0.5 radian; the sway repeats every 2π / 0.01, about 628 ticks.
        double relativeAngle = (Math.PI * 2.0 / 3.0) + oscillation; // Base angle: 120°

        // Calculate position relative to player's facing direction
        // relativeAngle is offset from directly behind (playerYaw + PI)
        double absoluteAngle = playerYaw + Math.PI + relativeAngle;

        // Maintain consistent distance with slight variation
        double distance = 12.0 + Math.sin(currentTime * 0.015) * 2.0; // Oscillates between 10-14 blocks

        // The distance term repeats every 2π / 0.015, about 419 ticks; both terms depend only on
        // the world tick, so every stalker in a world sways in step.
        double x = playerPos.field_1352 + Math.sin(absoluteAngle) * distance;
        double z = playerPos.field_1350 + Math.cos(absoluteAngle) * distance;

        class_2338 targetPos = new class_2338((int) x, (int) playerPos.field_1351, (int) z);

        class_3218 world = player.method_51469();
        int searchDown = 0;
        while (world.method_8320(targetPos.method_10074()).method_26215() && targetPos.method_10264() > world.method_31607() && searchDown < 20) {
            targetPos = targetPos.method_10074();
            searchDown++;
        }

        int searchUp = 0;
        while (!world.method_8320(targetPos).method_26215() && searchUp < 20) {
            targetPos = targetPos.method_10084();
            searchUp++;
        }

        // The position is set directly to the snapped block on each tick, so the stalker jumps
        // whenever its target crosses into another block.
        stalker.method_5814(targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5);

        // Make stalker always face the player
        class_243 stalkerPos = stalker.method_73189();
        double dx = playerPos.field_1352 - stalkerPos.field_1352;
        double dz = playerPos.field_1350 - stalkerPos.field_1350;
        // dy compares the two entities' y positions each raised by its own method_5751 value.
        double dy = (playerPos.field_1351 + player.method_5751()) - (stalkerPos.field_1351 + stalker.method_5751());

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // atan2(dz, dx) in degrees minus 90 gives the yaw: a player due +z of the stalker gives
        // atan2 of 90 and so yaw 0. Pitch is negated, so a player above the stalker gives a
        // negative pitch.
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        float pitch = (float) -(Math.atan2(dy, horizontalDistance) * (180.0 / Math.PI));

        stalker.method_36456(yaw);
        stalker.method_36457(pitch);
        // The same yaw is passed to method_5847 as well.
        stalker.method_5847(yaw);

        stalkerAngle.put(player, currentAngle);
    }
}
