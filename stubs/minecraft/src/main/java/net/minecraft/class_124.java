// Minecraft stand-in for Formatting: the two chat colours the mod uses.
package net.minecraft;

public enum class_124 { field_1080, field_1063 }
