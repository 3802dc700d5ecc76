/*
 * Checks each effect of the mod's server tick handler separately. Each test starts a ModRun with
 * only that effect on, and with its chance at 1 where it has one, then reads the sound, block,
 * effect, spawn, remove, chat and velocity lines it prints. Random placements are checked against
 * ranges around the player's start. Delays are checked at the tick before and the tick on which
 * each effect should fire. The away and id helpers pull a distance and an entity id out of printed
 * lines.
 */
package com.renvitor.somethingisntright;

import static com.renvitor.somethingisntright.ModRun.only;
import static com.renvitor.somethingisntright.ModRun.position;
import static com.renvitor.somethingisntright.ModRun.starting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The effects of the server tick; the player starts at 0.5 64 0.5 facing +Z. */
class ParanoiaHandlerTest {
    /** Horizontal distance from the player's start. */
    private static double away(String line) {
        double[] p = position(line);
        // Only x and z count, so a sound at y 64.5 and a spawn on the ground compare alike.
        return Math.hypot(p[0] - 0.5, p[2] - 0.5);
    }

    private static String id(String spawn) {
        // The second word of a spawn line, armor_stand#N, which is the same id that remove and
        // status lines use.
        return spawn.split(" ")[1];
    }

    @Test
    void ghostBuilderPlaysABlockSoundNearThePlayer() throws Exception {
        try (ModRun run = ModRun.start("ghostSoundsEnabled=true ghostSoundsChance=1")) {
            String sound = only(run.send("tick"), "sound block.building.");
            double[] p = position(sound);
            // The sound lands within 41 blocks of the start on x and z, at y 64.5, half a block
            // above the player's feet.
            assertTrue(Math.abs(p[0] - 0.5) <= 41 && p[1] == 64.5 && Math.abs(p[2] - 0.5) <= 41, sound);
            assertTrue(sound.contains(" blocks at ") && sound.endsWith("volume 0.80 pitch 1.00"), sound);
        }
    }

    @Test
    void echoPlaysThePlacedBlocksSoundOnceExactlyTheDelayLater() throws Exception {
        try (ModRun run = ModRun.start("echoBlockEnabled=true")) {
            run.send("place 1 64 1 stone");
            // The echo stays silent for 99 ticks after the placement, then plays on the 100th,
            // within 30 blocks, at the quieter 0.40 and lower 0.90.
            assertEquals(List.of(), run.send("tick 99"));
            String echo = only(run.send("tick"), "sound block.stone.place blocks at ");
            assertTrue(echo.endsWith("volume 0.40 pitch 0.90") && away(echo) < 30, echo);
            // It never repeats.
            assertEquals(List.of(), run.send("tick 300"));
        }
    }

    @Test
    void echoFollowsOnlyTheLatestPlacement() throws Exception {
        try (ModRun run = ModRun.start("echoBlockEnabled=true echoBlockDelayTicks=20")) {
            // With a 20-tick delay, glass placed 10 ticks after the stone takes the stone's place,
            // so only the glass sounds, 20 ticks after its own placement.
            run.send("place 1 64 1 stone", "tick 10", "place 2 64 2 glass");
            assertEquals(List.of(), run.send("tick 19"));
            only(run.send("tick"), "sound block.glass.place");
        }
    }

    @Test
    void torchSnufferPutsOutATorchOutOfViewAndLeavesOneInView() throws Exception {
        try (ModRun run = ModRun.start("torchSnufferEnabled=true torchSnufferChance=1 torchSnufferCooldown=0")) {
            // Facing +Z, the player has the torch at 0 64 4 straight ahead, while the wall torch
            // at 3 64 0 stands level and off to the side.
            run.send("setblock 3 64 0 wall_torch", "setblock 0 64 4 torch");
            assertEquals(List.of("block 3 64 0 wall_torch -> air",
                    "sound block.torch.extinguish blocks at 3.50 64.50 0.50 volume 0.30 pitch 1.50"), run.send("tick"));
            // Even with cooldown 0 and chance 1, the torch in view stays lit through the next five
            // ticks.
            assertEquals(List.of(), run.send("tick 5"));
        }
    }

    @Test
    void blinkBlindsThePlayerForOneTick() throws Exception {
        try (ModRun run = ModRun.start("blinkEnabled=true blinkChance=1")) {
            assertEquals(List.of("effect Player blindness 1 ticks"), run.send("tick"));
        }
    }

    @Test
    void peripheralShadowAppearsFarAwayAndGoesOnceInView() throws Exception {
        try (ModRun run = ModRun.start("peripheralShadowsEnabled=true peripheralShadowsChance=1")) {
            int seen = 0;
            for (int tick = 0; tick < 300; tick++) {
                List<String> lines = run.send("tick");
                String shadow = only(lines, "spawn armor_stand#");
                // A new invisible shadow appears each tick, 40 to 60 blocks out; the 0.1 margins
                // allow for the two-decimal rounding of printed positions.
                assertTrue(shadow.contains("invisible") && away(shadow) > 39.9 && away(shadow) < 60.1, shadow);
                // From the player's eyes, 1.62 above the shadow, along the look vector +Z.
                double[] p = position(shadow);
                double dot = (p[2] - 0.5) / Math.sqrt(Math.pow(p[0] - 0.5, 2) + 1.62 * 1.62 + Math.pow(p[2] - 0.5, 2));
                boolean removed = lines.contains("remove " + id(shadow));
                // A shadow whose cosine to the look vector is above 0.95, about 18.2 degrees from
                // the line of sight, is removed on the tick it spawns. Shadows within 0.001 of the
                // cut-off are skipped, since rounding could put them on either side.
                if (Math.abs(dot - 0.95) > 0.001) assertEquals(dot > 0.95, removed, shadow);
                if (removed) seen++;
            }
            // At least one of the 300 random shadows must land in view, so the removal is actually
            // exercised.
            assertTrue(seen > 0);
        }
    }

    @Test
    void standingStillBringsFootstepEchoesThenTheStalkerAndItsMessages() throws Exception {
        // The echo comes from two blocks behind the player, who faces +Z.
        String echo = "sound block.stone.step players at 0.50 64.50 -1.50 volume 0.40 pitch 0.90";
        try (ModRun run = ModRun.start("listenerEnabled=true afkStalkerEnabled=true unknownMessagesEnabled=true")) {
            run.send("equip chest iron_chestplate", "equip feet iron_boots");
            // Echoes follow 100, 100 and 200 still ticks; the stalker comes after 200 more, 600 in
            // all.
            for (int quiet : new int[] {99, 99, 199}) {
                assertEquals(List.of(), run.send("tick " + quiet));
                assertEquals(List.of(echo), run.send("tick"));
            }
            assertEquals(List.of(), run.send("tick 199"));
            List<String> appears = run.send("tick");
            String stalker = only(appears, "spawn armor_stand#");
            // The stalker wears the player's chestplate and boots, with a wither skeleton skull on
            // its head.
            assertTrue(stalker.contains("equipment{head=wither_skeleton_skull, chest=iron_chestplate, feet=iron_boots}"), stalker);
            // It spawns more than 4 blocks behind along -Z.
            assertTrue(position(stalker)[2] < -4, stalker);
            only(appears, "sound ambient.cave ambient");
            List<String> follows = run.send("tick", "status");
            only(follows, "chat Player: <unknown");
            // One tick later a chat line from <unknown appears, and the stalker has moved from
            // where it spawned.
            assertFalse(Arrays.equals(position(stalker), position(only(follows, "status " + id(stalker)))), follows.toString());
        }
    }

    @Test
    void theStalkerSpawnsBehindThePlayerWhicheverWayItFaces() throws Exception {
        for (int yaw : new int[] {90, -90, 180}) {
            try (ModRun run = ModRun.start("listenerEnabled=true afkStalkerEnabled=true listenerMaxStationary=50")) {
                run.send("tp 0.5 64 0.5 " + yaw + " 0");
                // With listenerMaxStationary at 50, the stalker comes after 50 still ticks.
                double[] p = position(only(run.send("tick 50"), "spawn armor_stand#"));
                // Yaw θ looks along (-sin θ, cos θ), matching the +Z start at yaw 0. A value under
                // -4 means more than 4 blocks behind: at yaw 90 the player faces -X, so the
                // stalker needs an x above 4.5.
                double ahead = -Math.sin(Math.toRadians(yaw)) * (p[0] - 0.5) + Math.cos(Math.toRadians(yaw)) * (p[2] - 0.5);
                assertTrue(ahead < -4, yaw + ": " + Arrays.toString(p));
            }
        }
    }

    @Test
    void theStalkerGoesWhenThePlayerTurnsMovesOrLeaves() throws Exception {
        try (ModRun run = ModRun.start("listenerEnabled=true afkStalkerEnabled=true listenerMaxStationary=50")) {
            String first = id(only(run.send("tick 50"), "spawn armor_stand#"));
            // Turning to yaw 10 in place removes the stalker on the next tick.
            assertEquals(List.of("remove " + first), run.send("tp 0.5 64 0.5 10 0", "tick"));
            String second = id(only(run.send("tick 50"), "spawn armor_stand#"));
            // Moving 2 blocks along x, facing the same way, removes it as well.
            assertEquals(List.of("remove " + second), run.send("tp 2.5 64 0.5 10 0", "tick"));
            String third = id(only(run.send("tick 50"), "spawn armor_stand#"));
            // A player leaving removes it at once, without a tick.
            assertTrue(run.send("leave Player").contains("remove " + third));
        }
    }

    @Test
    void noStalkerWhileAnActivePlayerIsWithin40Blocks() throws Exception {
        for (double otherX : new double[] {30.5, 50.5}) {
            try (ModRun run = ModRun.start("listenerEnabled=true afkStalkerEnabled=true unknownMessagesEnabled=true listenerMaxStationary=100")) {
                // Another player joins 30 or 50 blocks along x after 50 ticks.
                run.send("tick 50", "join Other " + otherX + " 64 0.5");
                List<String> lines = run.send("tick 150");
                // Only when the other player is beyond 40 blocks do the stalker and the unknown
                // chat come within the next 150 ticks.
                assertEquals(otherX > 40, !starting(lines, "spawn armor_stand#").isEmpty(), "Other at " + otherX);
                assertEquals(otherX > 40, !starting(lines, "chat Player: <unknown").isEmpty(), "Other at " + otherX);
            }
        }
    }

    /** Spawns the figure while the player looks straight up, where nothing on the ground is in view. */
    private static String doubleTake(ModRun run) throws Exception {
        // A pitch of -90 looks straight up.
        run.send("tp 0.5 64 0.5 0 -90");
        String figure = only(run.send("tick"), "spawn armor_stand#");
        // 60 to 100 away, moved to a block centre: the cast toward zero brings it up to 2.2 closer.
        assertTrue(!figure.contains("invisible") && away(figure) > 57.5 && away(figure) < 101, figure);
        // The figure stays for the next five ticks while it is out of view.
        assertEquals(List.of(), run.send("tick 5"));
        return figure;
    }

    @Test
    void doubleTakeFigureGoesWhenLookedAt() throws Exception {
        try (ModRun run = ModRun.start("doubleTakeEnabled=true doubleTakeChance=1 doubleTakeCooldownMin=100000")) {
            String figure = doubleTake(run);
            double[] p = position(figure);
            // The yaw that turns the look vector (-sin yaw, cos yaw) toward the figure.
            double yaw = Math.toDegrees(Math.atan2(-(p[0] - 0.5), p[2] - 0.5));
            assertEquals(List.of("remove " + id(figure)), run.send("tp 0.5 64 0.5 " + yaw + " 0", "tick"));
        }
    }

    @Test
    void doubleTakeFigureGoesWhenThePlayerComesClose() throws Exception {
        try (ModRun run = ModRun.start("doubleTakeEnabled=true doubleTakeChance=1 doubleTakeCooldownMin=100000")) {
            String figure = doubleTake(run);
            double[] p = position(figure);
            // The player lands 20 blocks short of the figure along z, still looking up, so
            // nearness alone removes it.
            assertEquals(List.of("remove " + id(figure)), run.send("tp " + p[0] + " 64 " + (p[2] - 20) + " 0 -90", "tick"));
        }
    }

    @Test
    void fovTwitchGivesTwoTicksOfNausea() throws Exception {
        try (ModRun run = ModRun.start("fovTwitchEnabled=true fovTwitchChance=1")) {
            assertEquals(List.of("effect Player nausea 2 ticks"), run.send("tick"));
        }
    }

    @Test
    void cropRegressionHalvesOnlyCropsWithinTwoStagesOfGrown() throws Exception {
        try (ModRun run = ModRun.start("cropRegressionEnabled=true cropRegressionChance=1 cropRegressionSearchRadius=2 "
                + "cropRegressionCooldownMin=0 cropRegressionCooldownRange=1")) {
            // Wheat at ages 7, 5 and 4 stands within the 2-block radius; the one at 0 64 0 is
            // under the player.
            run.send("setblock 1 64 1 wheat 7", "setblock -1 64 -1 wheat 5", "setblock 0 64 0 wheat 4");
            List<String> changes = run.send("tick 60");
            // Exactly two changes in 60 ticks: each crop within two stages of age 7 changes once,
            // and the age-4 crop stays.
            assertEquals(2, changes.size(), changes.toString());
            assertTrue(changes.contains("block 1 64 1 wheat[age=7] -> wheat[age=3]"), changes.toString());
            assertTrue(changes.contains("block -1 64 -1 wheat[age=5] -> wheat[age=3]"), changes.toString());
        }
    }

    @Test
    void pushbackNudgesAPlayerStandingStill() throws Exception {
        // Pushback reads the position that the listener stores, so the listener is on too.
        try (ModRun run = ModRun.start("listenerEnabled=true pushbackEnabled=true pushbackChance=1")) {
            double[] v = Arrays.stream(only(run.send("tick"), "velocity Player ").split(" ")).skip(2)
                    .mapToDouble(Double::parseDouble).toArray();
            // A sideways push of at most 0.15 on x and z, with exactly 0.10 upward.
            assertTrue(Math.abs(v[0]) <= 0.15 && v[1] == 0.10 && Math.abs(v[2]) <= 0.15, Arrays.toString(v));
            assertTrue(only(run.send("status"), "status Player").contains("flags[velocity_modified]"));
        }
    }

    @Test
    void whisperOnlyDeepDownInTheDark() throws Exception {
        try (ModRun run = ModRun.start("whisperEnabled=true whisperChance=1")) {
            assertEquals(List.of(), run.send("light 0", "tick"));
            assertEquals(List.of(), run.send("light 15", "tp 0.5 40 0.5", "tick"));
            // Darkness at y 64 gives nothing, and neither does light at y 40; only darkness at y
            // 40 brings the whisper, at the player's own position.
            assertEquals(List.of("sound ambient.cave ambient at 0.50 40.00 0.50 volume 0.30 pitch 0.50"), run.send("light 0", "tick"));
        }
    }

    @Test
    void distantDoorSoundsWithinItsRange() throws Exception {
        try (ModRun run = ModRun.start("distantDoorEnabled=true distantDoorChance=1")) {
            String door = only(run.send("tick"), "sound block.door.");
            double[] p = position(door);
            // The door sounds within 61 blocks of the start on x and z, at volume 0.7.
            assertTrue(Math.abs(p[0] - 0.5) <= 61 && Math.abs(p[2] - 0.5) <= 61 && door.endsWith("volume 0.70 pitch 1.00"), door);
        }
    }
}
