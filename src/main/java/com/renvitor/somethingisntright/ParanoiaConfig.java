/*
 * Plain data holder for the tunable values: each effect gets an enabled flag plus the chances,
 * cooldowns, radii, volumes and pitches it reads. The shown mixins read these through
 * ConfigManager.get() on every call rather than caching them, so a replaced config instance takes
 * effect on the next tick or event. Each initializer is the default used when nothing overrides
 * it. Every shown mixin checks masterEnabled before its own flag, so turning it off silences all
 * of them at once.
 */
package com.renvitor.somethingisntright;

public class ParanoiaConfig {
    // Master switch
    public boolean masterEnabled = true;
    public boolean bedWakeUpEnabled = true;
    public float bedWakeUpVolume = 0.6f;
    public float bedWakeUpPitch = 1.8f;
    public boolean sprintFootstepEnabled = true;
    /**
     * Compared with == against the ticks elapsed since sprinting stopped, so the footstep fires on
     * exactly one tick. With 10, a stop at level time 1000 plays at 1010. A value of 0 plays on
     * the stop tick itself, and a negative value never matches.
     */
    public int sprintFootstepDelayTicks = 10;
    public float sprintFootstepVolume = 0.15f;
    public boolean jumpMobLaunchEnabled = true;
    /**
     * Half-width in blocks of the cube around a jumping player, so 15 gives a 30×30×30 box.
     */
    public int jumpMobLaunchRadius = 15;
    /**
     * Added to each grounded mob's current vertical velocity; it does not replace that velocity.
     */
    public double jumpMobLaunchForce = 0.42;
    public boolean misclickEnabled = true;
    /**
     * Probability per block-break attempt, compared against a uniform float in [0,1). With 0.03,
     * about 3 in 100 attempts try to hit a neighbour instead.
     */
    public float misclickChance = 0.03f;
    public boolean guiHotbarSwapEnabled = true;
    /**
     * A non-default menu must stay open for more than this many ticks before a swap. With 200, the
     * first swap lands 201 ticks after opening.
     */
    public int guiHotbarSwapTriggerTicks = 200;
    /**
     * After a swap the open-time start is moved this far into the future, so the next swap waits
     * cooldown plus trigger: 1000 + 200 means it lands 1201 ticks later.
     */
    public int guiHotbarSwapRepeatCooldownTicks = 1000;

    // --- Ghost Events ---
    public boolean ghostSoundsEnabled = true;
    public int ghostSoundsCooldownMin = 400;
    public int ghostSoundsCooldownRange = 800;
    public float ghostSoundsChance = 0.05f;
    public int ghostSoundsOffsetRange = 40;
    public float ghostSoundsVolume = 0.8f;
    public boolean echoBlockEnabled = true;
    public int echoBlockDelayTicks = 100;
    public int echoBlockOffsetRange = 20;
    public float echoBlockVolume = 0.4f;
    public float echoBlockPitch = 0.9f;


    // --- The Uncanny Valley ---
    public boolean torchSnufferEnabled = true;
    public int torchSnufferCooldown = 100;
    public float torchSnufferChance = 0.05f;
    public int torchSnufferRadius = 10;
    public double torchSnufferDotThreshold = 0.85;
    public float torchSnufferSoundVolume = 0.3f;
    public float torchSnufferSoundPitch = 1.5f;
    public boolean silentGroveEnabled = true;
    public float silentGroveChance = 0.001f;
    public int silentGroveCooldown = 6000;
    public int silentGroveDuration = 600;
    public boolean blinkEnabled = true;
    public int blinkCooldownMin = 400;
    public int blinkCooldownRange = 600;
    public float blinkChance = 0.02f;

    // --- Advanced Psychological ---
    public boolean peripheralShadowsEnabled = true;
    public float peripheralShadowsChance = 0.001f;
    public double peripheralShadowsDistMin = 40.0;
    public double peripheralShadowsDistRange = 20.0;
    public double peripheralShadowsDotThreshold = 0.95;
    public boolean listenerEnabled = true;
    public int listenerMaxStationary = 600;
    public boolean afkStalkerEnabled = true;
    public double afkStalkerDistanceMin = 11.0;
    public double afkStalkerDistanceRandom = 3.0;
    public float afkStalkerSoundVolume = 0.5f;
    public float afkStalkerSoundPitch = 0.7f;
    public boolean unknownMessagesEnabled = true;
    public int unknownMessagesCooldownMin = 900;
    public int unknownMessagesCooldownRange = 900;
    public boolean doubleTakeEnabled = true;
    public int doubleTakeCooldownMin = 600;
    public int doubleTakeCooldownRange = 600;
    public float doubleTakeChance = 0.8f;
    public double doubleTakeDistanceMin = 60.0;
    public double doubleTakeDistanceRange = 40.0;
    public double doubleTakeDespawnDist = 30.0;
    public double doubleTakeDotThreshold = 0.95;

    // --- Sensory & Liminal ---
    public boolean fovTwitchEnabled = true;
    public int fovTwitchCooldownMin = 800;
    public int fovTwitchCooldownRange = 1200;
    public float fovTwitchChance = 0.05f;
    public boolean cropRegressionEnabled = true;
    public int cropRegressionCooldownMin = 2400;
    public int cropRegressionCooldownRange = 2400;
    public float cropRegressionChance = 0.3f;
    public int cropRegressionSearchRadius = 20;
    public boolean pushbackEnabled = true;
    public float pushbackChance = 0.002f;
    public int pushbackCooldown = 400;
    public double pushbackStrengthXZ = 0.3;
    public double pushbackStrengthY = 0.1;
    public boolean whisperEnabled = true;
    public int whisperMaxY = 50;
    public int whisperMaxBrightness = 5;
    public int whisperCooldownMin = 600;
    public int whisperCooldownRange = 800;
    public float whisperChance = 0.2f;
    public float whisperVolume = 0.3f;
    public float whisperPitch = 0.5f;
    public boolean distantDoorEnabled = true;
    public int distantDoorCooldownMin = 400;
    public int distantDoorCooldownRange = 800;
    public float distantDoorChance = 0.15f;
    public int distantDoorOffsetRange = 60;
    public float distantDoorVolume = 0.7f;

    // --- Mob AI Modifications ---
    public boolean stalkerAIEnabled = true;
    /**
     * Animals closer than this many blocks to their nearest player path away from that player.
     */
    public double stalkerAIFleeDistance = 12.0;
    /**
     * Length of the flee step along the away-from-player direction. Only X and Z are offset; Y
     * stays at the mob's height.
     */
    public double stalkerAIFleeMoveRange = 8.0;
    public double stalkerAIFleeSpeed = 1.2;

    // --- Window Watchers ---
    public boolean windowWatchersEnabled = true;
    /**
     * Compared against the time of day modulo 24000. Watchers act from this value to the end of
     * the cycle, so 13000 covers ticks 13000 to 23999.
     */
    public long windowWatchersNightTick = 13000L;
    /**
     * The mob must be closer than this to its nearest player, and that player must also be within
     * 64 blocks.
     */
    public double windowWatchersPlayerRange = 40.0;
    /**
     * Horizontal half-width of the glass scan around the player. The vertical extent is fixed at 8
     * each way, so 24 gives 49×17×49 = 40,817 positions per scan.
     */
    public int windowWatchersGlassRadius = 24;
    /**
     * A rescan waits until more than this many ticks have passed since the last scan that found
     * glass.
     */
    public int windowWatchersCheckEvery = 60;
    public double windowWatchersPathSpeed = 1.0;
    /**
     * A squared distance, so 9.0 means the mob stops within 3 blocks of its glass target and turns
     * to face the player.
     */
    public double windowWatchersStopDistSq = 9.0;
}
