/*
 * Runs the mod in its own JVM through ModRun and checks that the config file controls the effects.
 * A value set in the file changes an effect's sound. A file Gson can't parse leaves the defaults
 * in use and the file as it was. Setting masterEnabled to false stops the tick and mixin effects
 * even when every Chance is 1.
 */
package com.renvitor.somethingisntright;

import static com.renvitor.somethingisntright.ModRun.only;
import static com.renvitor.somethingisntright.ModRun.starting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    @Test
    void aValueSetInTheFileChangesTheEffect() throws Exception {
        // ModRun.start turns every other effect off, so the one sound line can only come from
        // waking up, and its volume and pitch echo the file's 0.25 and 0.5.
        try (ModRun run = ModRun.start("bedWakeUpEnabled=true bedWakeUpVolume=0.25 bedWakeUpPitch=0.5")) {
            assertEquals(List.of("sound ambient.cave ambient at 0.00 64.00 0.00 volume 0.25 pitch 0.50"), run.send("wake"));
        }
    }

    @Test
    void aFileThatCannotBeReadKeepsTheDefaults() throws Exception {
        // A JSON object cut off after its first member, so parsing fails and ConfigManager goes on
        // with a fresh default config.
        try (ModRun run = ModRun.startWithFile("{ \"bedWakeUpVolume\": 0.25,")) {
            // 0.60 and 1.80 are the default volume and pitch, the same values MixinsTest gets with
            // only bedWakeUpEnabled set.
            assertEquals(List.of("sound ambient.cave ambient at 0.00 64.00 0.00 volume 0.60 pitch 1.80"), run.send("wake"));
            assertTrue(run.log().contains("Could not load the config"), run.log());
            // ConfigManager writes the defaults only when no file exists, so a broken file stays
            // byte for byte as it was.
            assertEquals("{ \"bedWakeUpVolume\": 0.25,", run.config());
        }
    }

    @Test
    void masterSwitchOffStopsTheTickAndMixinEffects() throws Exception {
        JsonObject config = ModRun.defaults();
        config.addProperty("masterEnabled", false);
        // Every Chance at 1 means any effect still running would show, so an empty result below
        // proves the master switch stopped it.
        config.keySet().stream().filter(key -> key.endsWith("Chance")).forEach(key -> config.addProperty(key, 1.0));
        try (ModRun run = ModRun.startWithFile(config.toString())) {
            List<String> out = run.send("setblock 3 64 0 torch", "setblock 0 64 1 stone", "setblock 0 64 6 glass",
                    "summon cow 2 64 0", "give 0 stone", "give 1 glass", "menu open", "sprint on", "tick", "sprint off",
                    "jump", "break 0 63 1", "wake", "place 1 64 1 stone", "time 13000", "tick 700", "status");
            // Only the commands' own block changes appear: the break at 0 63 1 takes the clicked
            // stone, with no misclick to a neighbour.
            assertEquals(List.of("block 3 64 0 air -> torch", "block 0 64 1 air -> stone", "block 0 64 6 air -> glass",
                    "block 0 63 1 stone -> air", "block 1 64 1 air -> stone"), starting(out, "block"));
            assertEquals(List.of("velocity Player 0.00 0.42 0.00"), starting(out, "velocity"));
            for (String effect : List.of("sound", "effect", "chat", "path", "spawn armor_stand", "remove")) {
                assertEquals(List.of(), starting(out, effect), effect);
            }
            // The menu stays open for 701 ticks, past the 202 that MixinsTest needs for a swap,
            // yet the hotbar keeps the order it was given.
            assertTrue(only(out, "status Player").endsWith("hotbar[stone, glass, empty, empty, empty, empty, empty, empty, empty]"));
            // Night has fallen and glass stands near the player, but the cow has neither a path
            // nor a look target.
            assertTrue(only(out, "status cow#2").endsWith("path none look none"));
        }
    }
}
