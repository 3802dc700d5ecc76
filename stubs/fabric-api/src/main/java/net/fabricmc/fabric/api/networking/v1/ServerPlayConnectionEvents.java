// Fabric API stand-in: the event of a player's connection closing. Its callbacks run when a player
// leaves the Minecraft stand-in's server.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event DISCONNECT = new Event();

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }

    public static final class Event {
        public void register(Disconnect callback) {
            MinecraftServer.DISCONNECT_CALLBACKS.add(callback::onPlayDisconnect);
        }
    }
}
