// Minecraft stand-in for EntityNavigation: stores the path target and prints when it changes.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1408 {
    private final class_1308 mob;
    private class_243 target;

    class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * This always returns true here, while Minecraft returns false when it finds no path.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        class_243 next = new class_243(x, y, z);
        if (target == null || target.method_1025(next) > 1.0E-6) {
            MinecraftServer.print("path " + mob + " to " + next + String.format(" speed %.2f", speed));
        }
        target = next;
        return true;
    }

    public void method_6340() {
        if (target != null) MinecraftServer.print("path " + mob + " stop");
        target = null;
    }

    @Override
    public String toString() {
        return target == null ? "none" : target.toString();
    }
}
