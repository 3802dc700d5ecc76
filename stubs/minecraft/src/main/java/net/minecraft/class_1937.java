// Minecraft stand-in for World: one flat world (stone up to y 63, air above), one biome, one light
// level, and its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5819 random = new class_5819();
    public final List<class_1297> entities = new ArrayList<>();
    public long time, dayTime;
    public int light = 15;
    public String biome = "plains";

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    /** The clocks move on, then every entity ticks, players first. */
    public void tick() {
        time++;
        dayTime++;
        List<class_1297> all = new ArrayList<>(entities);
        all.sort(Comparator.comparing(entity -> !(entity instanceof class_1657)));
        for (class_1297 entity : all) {
            if (!entity.method_31481()) entity.method_5773();
        }
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_75260() {
        return time;
    }

    public long method_8532() {
        return dayTime;
    }

    public int method_31607() {
        return -64;
    }

    public class_5819 method_8409() {
        return random;
    }

    /**
     * Every position has the same light level in this stub, and method_23753 likewise gives one
     * biome everywhere.
     */
    public int method_22339(class_2338 pos) {
        return light;
    }

    public class_6880 method_23753(class_2338 pos) {
        return new class_6880(biome);
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return pos.y() <= 63 && pos.y() >= method_31607() ? class_2246.STONE.method_9564() : class_2246.field_10124.method_9564();
    }

    /**
     * The flags are ignored and the result is always true here, while Minecraft returns false when
     * the state is unchanged.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        MinecraftServer.print("block " + pos + " " + method_8320(pos) + " -> " + state);
        blocks.put(pos, state);
        return true;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        return !method_8320(pos).method_26215() && method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** A sound at the centre of the block. */
    public void method_8396(class_1297 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_8465(source, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, category, volume, pitch, random.method_43055());
    }

    public void method_8465(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category,
                            float volume, float pitch, long seed) {
        MinecraftServer.print("sound " + sound.id() + " " + category + " at " + new class_243(x, y, z)
                + String.format(" volume %.2f pitch %.2f", volume, pitch));
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        MinecraftServer.print("spawn " + entity.describe());
        return true;
    }

    /**
     * A negative maxDistance finds no player here, while Minecraft treats it as no limit.
     */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        for (class_3222 player : server.method_3760().method_14571()) {
            double distance = player.method_5739(entity);
            if (!player.method_31481() && distance <= maxDistance) {
                closest = player;
                maxDistance = distance;
            }
        }
        return closest;
    }

    /**
     * Only each entity's position is tested against the box here, while Minecraft tests the
     * entity's bounding box.
     */
    public <T> List<T> method_18467(Class<T> type, class_238 box) {
        return entities.stream().filter(entity -> type.isInstance(entity) && !entity.method_31481()
                && box.contains(entity.method_73189())).map(type::cast).toList();
    }
}
