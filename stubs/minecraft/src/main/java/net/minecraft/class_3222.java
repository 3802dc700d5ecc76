// Minecraft stand-in for ServerPlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final String name;
    public final class_3225 interactionManager = new class_3225(this);

    public class_3222(String name, class_3218 world) {
        super("player", world);
        this.name = name;
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    public void method_64398(class_2561 message) {
        MinecraftServer.print("chat " + name + ": " + message.getString());
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /**
     * This does nothing here, while Minecraft's wakeUp ends the player's sleep.
     */
    public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) {
    }

    @Override
    public String toString() {
        return name;
    }
}
