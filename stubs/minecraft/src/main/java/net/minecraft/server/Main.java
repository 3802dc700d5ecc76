// Minecraft stand-in for the dedicated server's main class: creates the world and one player, then
// reads console commands from standard input, one a line, until end of input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1429;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class Main {
    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();
        // A player named Player is online from the start, while Minecraft's server starts with no
        // one online.
        server.join("Player", 0.5, 64, 0.5);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                run(server, line.trim().split("\\s+"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                MinecraftServer.print("error: " + line.trim() + " (" + e.getMessage() + ")");
            }
        }
    }

    private static void run(MinecraftServer server, String[] a) {
        class_3218 world = server.world;
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty() && !List.of("tick", "join", "status").contains(a[0])) throw new IllegalArgumentException("no player online");
        class_3222 player = players.isEmpty() ? null : players.get(0);
        // These command names and argument forms belong to this class alone; Minecraft parses
        // console commands through its command dispatcher, where sprint, wake, menu and jump, for
        // example, do not exist.
        switch (a[0]) {
            case "tick" -> {
                args(a, 1, 2);
                // Ticks run only here, all at once, while Minecraft's server ticks on its own
                // about twenty times a second.
                for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) server.tick();
            }
            case "tp" -> {
                args(a, 4, 7);
                int i = 1;
                if (a.length % 2 == 1) {
                    player = named(players, a[1]);
                    i = 2;
                }
                if (a.length - i != 3 && a.length - i != 5) throw new IllegalArgumentException("x y z [yaw pitch]");
                player.method_5814(Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
                if (a.length - i == 5) {
                    player.method_36456(Float.parseFloat(a[i + 3]));
                    player.method_36457(Float.parseFloat(a[i + 4]));
                }
            }
            case "join" -> {
                args(a, 5, 5);
                server.join(a[1], Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            }
            case "leave" -> {
                args(a, 2, 2);
                server.leave(named(players, a[1]));
            }
            case "setblock" -> {
                args(a, 5, 6);
                class_2680 state = block(a[4]).method_9564();
                if (a.length == 6) state = state.method_11657(class_2302.field_10835, Integer.parseInt(a[5]));
                world.method_8652(pos(a), state, 3);
            }
            case "biome" -> {
                args(a, 2, 2);
                if (!List.of("forest", "dark_forest", "plains").contains(a[1])) throw new IllegalArgumentException("no biome " + a[1]);
                world.biome = a[1];
            }
            case "time" -> {
                args(a, 2, 2);
                world.dayTime = Long.parseLong(a[1]);
            }
            case "light" -> {
                args(a, 2, 2);
                int light = Integer.parseInt(a[1]);
                if (light < 0 || light > 15) throw new IllegalArgumentException("light is 0 to 15");
                world.light = light;
            }
            case "summon" -> {
                args(a, 5, 5);
                class_1308 mob = switch (a[1]) {
                    case "cow" -> new class_1429("cow", world);
                    case "zombie" -> new class_1314("zombie", world);
                    default -> throw new IllegalArgumentException("no mob " + a[1]);
                };
                mob.method_5814(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                world.method_8649(mob);
            }
            case "jump" -> {
                args(a, 1, 2);
                if (a.length == 1) {
                    player.method_6043();
                } else {
                    int id = Integer.parseInt(a[1]);
                    class_1297 entity = world.entities.stream().filter(e -> e.id == id).findFirst().orElse(null);
                    if (!(entity instanceof class_1309 living)) throw new IllegalArgumentException("no living entity " + id);
                    living.method_6043();
                }
            }
            case "sprint" -> player.sprinting = onOff(a, "on", "off");
            case "wake" -> {
                args(a, 1, 1);
                player.method_7358(false, true);
            }
            case "menu" -> player.field_7512 = onOff(a, "open", "close") ? new class_1703() : player.field_7498;
            case "break" -> {
                args(a, 4, 4);
                player.interactionManager.method_14266(pos(a));
            }
            case "place" -> {
                args(a, 5, 5);
                class_1799 stack = new class_1799(class_1792.byId(block(a[4]).id));
                player.interactionManager.method_14262(player, world, stack, class_1268.MAIN_HAND, new class_3965(pos(a)));
            }
            case "give" -> {
                args(a, 3, 3);
                int slot = Integer.parseInt(a[1]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException("slot is 0 to 8");
                player.method_31548().method_5447(slot, new class_1799(class_1792.byId(a[2])));
            }
            case "equip" -> {
                args(a, 3, 3);
                class_1304 slot = List.of(class_1304.values()).stream().filter(s -> s.toString().equals(a[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no slot " + a[1]));
                player.method_5673(slot, new class_1799(class_1792.byId(a[2])));
            }
            case "status" -> {
                args(a, 1, 1);
                world.entities.forEach(entity -> MinecraftServer.print("status " + entity.describe()));
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static void args(String[] a, int min, int max) {
        if (a.length < min || a.length > max) throw new IllegalArgumentException("wrong number of arguments");
    }

    private static boolean onOff(String[] a, String on, String off) {
        args(a, 2, 2);
        if (!a[1].equals(on) && !a[1].equals(off)) throw new IllegalArgumentException(on + " or " + off);
        return a[1].equals(on);
    }

    private static class_3222 named(List<class_3222> players, String name) {
        return players.stream().filter(p -> p.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private static class_2338 pos(String[] a) {
        return new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static class_2248 block(String id) {
        class_2248 block = class_2246.byId(id);
        if (block == null) throw new IllegalArgumentException("no block " + id);
        return block;
    }
}
