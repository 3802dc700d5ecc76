// Minecraft stand-in for Blocks: the blocks of the flat world and those the mod names.
package net.minecraft;

import java.util.Map;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", 0.0f, "air");
    public static final class_2248 field_10336 = new class_2248("torch", 0.0f, "wood");
    public static final class_2248 field_10099 = new class_2248("wall_torch", 0.0f, "wood");
    public static final class_2248 field_10033 = new class_2248("glass", 0.3f, "glass");
    public static final class_2248 field_10285 = new class_2248("glass_pane", 0.3f, "glass");
    public static final class_2248 field_10087 = new class_2248("white_stained_glass", 0.3f, "glass");
    public static final class_2248 field_9991 = new class_2248("white_stained_glass_pane", 0.3f, "glass");
    public static final class_2248 STONE = new class_2248("stone", 1.5f, "stone");
    public static final class_2248 BEDROCK = new class_2248("bedrock", -1.0f, "stone");
    public static final class_2248 WHEAT = new class_2302("wheat");

    private static final Map<String, class_2248> BY_ID = Map.of(
            "air", field_10124, "torch", field_10336, "wall_torch", field_10099, "glass", field_10033,
            "glass_pane", field_10285, "white_stained_glass", field_10087, "white_stained_glass_pane", field_9991,
            "stone", STONE, "bedrock", BEDROCK, "wheat", WHEAT);

    /**
     * An unknown id gives null here, unlike Minecraft's block registry, which falls back to air
     * for an id it does not hold.
     */
    public static class_2248 byId(String id) {
        return BY_ID.get(id);
    }
}
