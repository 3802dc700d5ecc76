// Minecraft stand-in for CropBlock: ages 0 to 7.
package net.minecraft;

public class class_2302 extends class_2248 {
    public static final class_2769<Integer> field_10835 = new class_2769<>("age");

    public class_2302(String id) {
        super(id, 0.0f, "crop");
    }

    public int method_9827() {
        return 7;
    }
}
