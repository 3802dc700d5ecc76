// Minecraft stand-in for SoundEvents: the sounds the mod names, called after their use.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14664 = new class_3414("block.door.open");
    public static final class_3414 field_14541 = new class_3414("block.door.close");
    public static final class_3414 field_14574 = new class_3414("block.building.a");
    public static final class_3414 field_15026 = new class_3414("block.building.b");
    public static final class_3414 field_14564 = new class_3414("ambient.cave");
    public static final class_3414 field_15102 = new class_3414("block.torch.extinguish");
}
