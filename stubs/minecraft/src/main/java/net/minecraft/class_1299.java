// Minecraft stand-in for EntityType.
package net.minecraft;

public record class_1299<T>(String id) {
    public static final class_1299<class_1531> field_6131 = new class_1299<>("armor_stand");
}
