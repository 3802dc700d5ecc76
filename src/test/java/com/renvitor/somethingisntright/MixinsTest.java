/*
 * Checks each mixin-driven effect separately. Each test starts a ModRun with only that effect's
 * flag on, sends console commands to the mod's JVM, and matches the sound, velocity, block, path
 * and status lines it prints. Random picks are checked by their bounds rather than exact results.
 * Delays are probed at the tick before and the tick on which each effect should fire.
 */
package com.renvitor.somethingisntright;

import static com.renvitor.somethingisntright.ModRun.only;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/** The effects of the mixins, each on its own game event. */
class MixinsTest {
    @Test
    void wakingUpPlaysASoundAtThePlayersBlock() throws Exception {
        // The sound sits at the corner of the player's block, the floor of each coordinate: 5.5
        // gives 5 and -3.5 gives -4, not -3.
        try (ModRun run = ModRun.start("bedWakeUpEnabled=true")) {
            assertEquals(List.of("sound ambient.cave ambient at 5.00 70.00 -4.00 volume 0.60 pitch 1.80"),
                    run.send("tp 5.5 70 -3.5", "wake"));
        }
    }

    @Test
    void sprintFootstepPlaysOncePerStopTheDelayAfterIt() throws Exception {
        String step = "sound block.stone.step players at 0.50 64.50 0.50 volume 0.15 pitch 1.00";
        try (ModRun run = ModRun.start("sprintFootstepEnabled=true")) {
            run.send("sprint on", "tick 5", "sprint off");
            // The ten ticks after sprinting stops stay silent, and the step plays on the eleventh.
            assertEquals(List.of(), run.send("tick 10"));
            assertEquals(List.of(step), run.send("tick"));
            // It plays only once while the player stays still after that stop.
            assertEquals(List.of(), run.send("tick 100"));
            // A new stop, even after a one-tick sprint, brings exactly one more step.
            assertEquals(List.of(step), run.send("sprint on", "tick", "sprint off", "tick 100"));
        }
    }

    @Test
    void aPlayersJumpLaunchesGroundedMobsNearbyAndAMobsOwnJumpNothing() throws Exception {
        try (ModRun run = ModRun.start("jumpMobLaunchEnabled=true")) {
            // Ids count up from #2, so these are cow#2, zombie#3 six blocks up in the air,
            // zombie#4 about 20 blocks away, and zombie#5 on the ground beside the player.
            run.send("summon cow 2 64 0", "summon zombie 3 70 0", "summon zombie 20 64 0", "summon zombie 2 64 2");
            // Only the two grounded, nearby mobs get the player's upward 0.42; the airborne zombie
            // and the distant one are left alone.
            assertEquals(List.of("velocity cow#2 0.00 0.42 0.00", "velocity zombie#5 0.00 0.42 0.00",
                    "velocity Player 0.00 0.42 0.00"), run.send("jump"));
            // When cow#2 jumps, only its own velocity line appears, so a mob's jump launches
            // nothing.
            assertEquals(List.of("velocity cow#2 0.00 0.42 0.00"), run.send("jump 2"));
        }
    }

    /** The x y z of a "block x y z old -> new" line. */
    private static int[] block(String line) {
        // Fields 1 to 3 of the split line, which skips the leading word block.
        return Arrays.stream(line.split(" "), 1, 4).mapToInt(Integer::parseInt).toArray();
    }

    @Test
    void misclickBreaksANeighbourInsteadOfTheClickedBlock() throws Exception {
        try (ModRun run = ModRun.start("misclickEnabled=true misclickChance=1")) {
            run.send("setblock 0 64 1 stone");
            // Exactly one block line is expected, so the clicked block must not break as well.
            String broken = only(run.send("break 0 63 1"), "block ");
            int[] p = block(broken);
            // A Manhattan distance of exactly 1 from the clicked 0 63 1 means a face neighbour,
            // never the block itself or a diagonal.
            assertTrue(broken.endsWith("stone -> air") && Math.abs(p[0]) + Math.abs(p[1] - 63) + Math.abs(p[2] - 1) == 1, broken);
        }
    }

    @Test
    void misclickNeverPicksAnAirOrBedrockNeighbour() throws Exception {
        try (ModRun run = ModRun.start("misclickEnabled=true misclickChance=1")) {
            // Steps of 4 keep each site's ring of bedrock clear of the last one's, giving 12
            // sites: x from 0 to 44.
            for (int x = 0; x < 48; x += 4) {
                // Five neighbours become bedrock and the one above is left unset, so no neighbour
                // can be picked and the clicked stone itself must break.
                run.send("setblock " + (x - 1) + " 63 0 bedrock", "setblock " + (x + 1) + " 63 0 bedrock",
                        "setblock " + x + " 63 -1 bedrock", "setblock " + x + " 63 1 bedrock", "setblock " + x + " 62 0 bedrock");
                assertEquals(List.of("block " + x + " 63 0 stone -> air"), run.send("break " + x + " 63 0"));
            }
        }
    }

    @Test
    void animalsWatchThePlayerAndFleeWhenClose() throws Exception {
        try (ModRun run = ModRun.start("stalkerAIEnabled=true")) {
            // cow#2 is 4.5 blocks from the player, cow#3 is 29.5, and zombie#4 is 2.5.
            run.send("summon cow 5 64 0.5", "summon cow 30 64 0.5", "summon zombie 3 64 0.5");
            // Only the near cow flees, at speed 1.2, straight away from the player: it heads for x
            // 13, 8 blocks past its own x of 5.
            assertEquals(List.of("path cow#2 to 13.00 64.00 0.50 speed 1.20"), run.send("tick"));
            List<String> status = run.send("status");
            assertTrue(only(status, "status cow#2").endsWith("look Player"), status.toString());
            // The far cow only watches, and the zombie, though nearest, does neither.
            assertTrue(only(status, "status cow#3").endsWith("path none look Player"), status.toString());
            assertTrue(only(status, "status zombie#4").endsWith("path none look none"), status.toString());
        }
    }

    @Test
    void windowWatchersGatherAtTheGlassAtNightAndWatchThePlayer() throws Exception {
        try (ModRun run = ModRun.start("windowWatchersEnabled=true")) {
            run.send("setblock 0 64 6 glass", "summon cow 10 64 10", "summon cow 1 64 7");
            // By day nothing moves toward the glass.
            assertEquals(List.of(), run.send("tick"));
            // At time 13000 the distant cow walks to the centre of the glass block; cow#3 at 1 64
            // 7, already beside the glass, gets no path and only watches.
            assertEquals(List.of("path cow#2 to 0.50 64.00 6.50 speed 1.00"), run.send("time 13000", "tick"));
            List<String> status = run.send("status");
            assertTrue(only(status, "status cow#3").endsWith("path none look Player"), status.toString());
        }
    }

    private static List<String> hotbar(ModRun run) throws Exception {
        String player = only(run.send("status"), "status Player");
        // The nine entries between hotbar[ and the closing bracket, which ends the status line.
        return List.of(player.substring(player.indexOf("hotbar[") + 7, player.length() - 1).split(", "));
    }

    @Test
    void aMenuHeldOpenSwapsTwoHotbarSlotsAgainOnlyAfterTheCooldown() throws Exception {
        try (ModRun run = ModRun.start("guiHotbarSwapEnabled=true")) {
            for (int slot = 0; slot < 9; slot++) run.send("give " + slot + " item" + slot);
            List<String> before = hotbar(run);
            // 201 ticks with the menu open change nothing, and the swap comes on tick 202.
            run.send("menu open", "tick 201");
            assertEquals(before, hotbar(run));
            run.send("tick");
            List<String> swapped = hotbar(run);
            // Finds the slots that differ; a swap must change exactly two and move one item into
            // the other's slot.
            int[] changed = IntStream.range(0, 9).filter(i -> !before.get(i).equals(swapped.get(i))).toArray();
            assertEquals(2, changed.length, swapped.toString());
            assertEquals(before.get(changed[0]), swapped.get(changed[1]));
            // A cooldown follows: 1200 more ticks leave the hotbar alone, and the 1201st swaps
            // again.
            run.send("tick 1200");
            assertEquals(swapped, hotbar(run));
            run.send("tick");
            assertNotEquals(swapped, hotbar(run));
        }
    }
}
