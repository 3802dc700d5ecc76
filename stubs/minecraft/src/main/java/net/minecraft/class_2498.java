// Minecraft stand-in for BlockSoundGroup.
package net.minecraft;

public record class_2498(String name) {
    public class_3414 method_10594() {
        return new class_3414("block." + name + ".step");
    }

    public class_3414 method_10598() {
        return new class_3414("block." + name + ".place");
    }
}
