// Minecraft stand-in for LookControl: stores what the mob looks at.
package net.minecraft;

public class class_1333 {
    private class_1297 target;

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        target = entity;
    }

    @Override
    public String toString() {
        return target == null ? "none" : target.toString();
    }
}
