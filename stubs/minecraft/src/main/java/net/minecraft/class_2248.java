// Minecraft stand-in for Block: an id, a hardness and a sound group.
package net.minecraft;

public class class_2248 {
    public final String id;
    final float hardness;
    final class_2498 soundGroup;
    private final class_2680 defaultState;

    public class_2248(String id, float hardness, String soundGroup) {
        this.id = id;
        this.hardness = hardness;
        this.soundGroup = new class_2498(soundGroup);
        this.defaultState = new class_2680(this, this instanceof class_2302 ? 0 : null);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
