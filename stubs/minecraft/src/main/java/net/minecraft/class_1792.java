// Minecraft stand-in for Item.
package net.minecraft;

public class class_1792 {
    public final String id;

    public class_1792(String id) {
        this.id = id;
    }

    /** The block item of a block with that id, else a plain item. */
    public static class_1792 byId(String id) {
        class_2248 block = class_2246.byId(id);
        return block != null ? new class_1747(block) : new class_1792(id);
    }
}
