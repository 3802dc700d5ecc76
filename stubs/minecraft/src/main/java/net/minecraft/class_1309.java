// Minecraft stand-in for LivingEntity: status effects, equipment and the jump.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;

public class class_1309 extends class_1297 {
    private final Map<String, Integer> effects = new TreeMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(String type, class_1937 world) {
        super(type, world);
    }

    /**
     * The y velocity is always 0.42 here, with no jump-boost effect and no forward push while
     * sprinting, both of which Minecraft applies.
     */
    public void method_6043() {
        class_243 velocity = method_18798();
        method_18799(new class_243(velocity.field_1352, 0.42, velocity.field_1350));
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect().id(), effect.duration());
        MinecraftServer.print("effect " + this + " " + effect.effect().id() + " " + effect.duration() + " ticks");
        return true;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    /** Status effects run out. */
    @Override
    public void method_5773() {
        effects.replaceAll((id, ticks) -> ticks - 1);
        effects.values().removeIf(ticks -> ticks <= 0);
    }

    @Override
    public String describe() {
        return super.describe() + " effects" + effects + " equipment" + equipment;
    }
}
