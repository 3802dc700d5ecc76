// Minecraft stand-in for BlockState: a block, and an age for crops.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    private final Integer age;

    class_2680(class_2248 block, Integer age) {
        this.block = block;
        this.age = age;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public float method_26214(class_1937 world, class_2338 pos) {
        return block.hardness;
    }

    public class_2498 method_26231() {
        return block.soundGroup;
    }

    /**
     * Only a crop's age is known here, and any other property counts as absent, unlike Minecraft's
     * full property sets.
     */
    public boolean method_28498(class_2769<?> property) {
        return age != null && property == class_2302.field_10835;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!method_28498(property)) throw new IllegalArgumentException("no " + property.name() + " on " + this);
        return (T) age;
    }

    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        if (!method_28498(property)) throw new IllegalArgumentException("no " + property.name() + " on " + this);
        return new class_2680(block, (Integer) value);
    }

    @Override
    public String toString() {
        return age == null ? block.id : block.id + "[age=" + age + "]";
    }
}
