// Minecraft stand-in for MinecraftServer: one world, its players, and the server tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

public class MinecraftServer {
    /** Run at the end of every tick; the Fabric API stand-in adds END_SERVER_TICK's callbacks here. */
    public static final List<Consumer<MinecraftServer>> END_TICK_CALLBACKS = new ArrayList<>();
    /** Run when a player leaves; the Fabric API stand-in adds DISCONNECT's callbacks here. */
    public static final List<BiConsumer<class_3244, MinecraftServer>> DISCONNECT_CALLBACKS = new ArrayList<>();
    public final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();

    /** Every game event the console shows goes out here, one line each. */
    public static void print(String line) {
        System.out.println(line);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3222 join(String name, double x, double y, double z) {
        class_3222 player = new class_3222(name, world);
        player.method_5814(x, y, z);
        playerManager.method_14571().add(player);
        world.method_8649(player);
        return player;
    }

    /** The connection closes while the player is still in the world; then it is removed. */
    public void leave(class_3222 player) {
        DISCONNECT_CALLBACKS.forEach(callback -> callback.accept(new class_3244(player), this));
        playerManager.method_14571().remove(player);
        player.method_31472();
    }

    public void tick() {
        world.tick();
        END_TICK_CALLBACKS.forEach(callback -> callback.accept(this));
    }
}
