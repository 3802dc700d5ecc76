// Minecraft stand-in for BiomeKeys.
package net.minecraft;

public class class_1972 {
    public static final class_5321 field_9409 = new class_5321("forest");
    public static final class_5321 field_9475 = new class_5321("dark_forest");
}
