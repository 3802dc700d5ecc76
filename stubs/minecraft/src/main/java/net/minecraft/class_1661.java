// Minecraft stand-in for PlayerInventory: the nine hotbar slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    /**
     * There are only nine slots here, while Minecraft's inventory has 36 main slots.
     */
    private final class_1799[] stacks = new class_1799[9];

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    @Override
    public String toString() {
        return Arrays.toString(stacks);
    }
}
