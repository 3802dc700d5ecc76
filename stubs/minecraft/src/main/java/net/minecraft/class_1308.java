// Minecraft stand-in for MobEntity: a navigation and a look control that store their targets.
package net.minecraft;

public class class_1308 extends class_1309 {
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333();

    public class_1308(String type, class_1937 world) {
        super(type, world);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public String describe() {
        return super.describe() + " path " + navigation + " look " + lookControl;
    }
}
