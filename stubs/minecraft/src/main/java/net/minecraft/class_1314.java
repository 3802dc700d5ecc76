// Minecraft stand-in for PathAwareEntity (a zombie, in the console).
package net.minecraft;

public class class_1314 extends class_1308 {
    public class_1314(String type, class_1937 world) {
        super(type, world);
    }
}
