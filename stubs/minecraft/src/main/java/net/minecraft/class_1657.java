// Minecraft stand-in for PlayerEntity: its menus and hotbar.
package net.minecraft;

public class class_1657 extends class_1309 {
    public final class_1703 field_7498 = new class_1703();
    public class_1703 field_7512 = field_7498;
    private final class_1661 inventory = new class_1661();

    public class_1657(String type, class_1937 world) {
        super(type, world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public float method_5751() {
        return 1.62f;
    }

    @Override
    public String describe() {
        return super.describe() + " menu " + (field_7512 == field_7498 ? "closed" : "open") + " hotbar" + inventory;
    }
}
