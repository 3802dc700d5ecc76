// Minecraft stand-in for StatusEffects.
package net.minecraft;

public class class_1294 {
    public static final class_6880 field_5916 = new class_6880("nausea");
    public static final class_6880 field_5919 = new class_6880("blindness");
}
