// Fabric API stand-in: the server tick event. Its callbacks run at the end of every tick of the
// Minecraft stand-in's server.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event END_SERVER_TICK = new Event();

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }

    public static final class Event {
        public void register(EndTick callback) {
            MinecraftServer.END_TICK_CALLBACKS.add(callback::onEndTick);
        }
    }
}
