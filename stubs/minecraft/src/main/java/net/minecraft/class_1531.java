// Minecraft stand-in for ArmorStandEntity.
package net.minecraft;

public class class_1531 extends class_1309 {
    private boolean showArms;

    public class_1531(class_1299<class_1531> type, class_1937 world) {
        super(type.id(), world);
    }

    public void method_6913(boolean showArms) {
        this.showArms = showArms;
    }

    @Override
    protected String flags() {
        return super.flags() + (showArms ? " show_arms" : "");
    }
}
