// Minecraft stand-in for ServerPlayerInteractionManager: breaking and placing blocks.
package net.minecraft;

public class class_3225 {
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) {
        field_14008 = player;
    }

    public boolean method_14266(class_2338 pos) {
        return field_14008.method_51469().method_8651(pos, true, field_14008);
    }

    /** A block item places its block at the aimed position; any other item does nothing. */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hitResult) {
        if (!(stack.method_7909() instanceof class_1747 blockItem)) return class_1269.PASS;
        world.method_8652(hitResult.pos(), blockItem.method_7711().method_9564(), 3);
        return class_1269.SUCCESS;
    }
}
