// Minecraft stand-in for AnimalEntity (a cow, in the console).
package net.minecraft;

public class class_1429 extends class_1314 {
    public class_1429(String type, class_1937 world) {
        super(type, world);
    }
}
