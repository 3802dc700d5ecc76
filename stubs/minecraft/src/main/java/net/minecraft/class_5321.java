// Minecraft stand-in for RegistryKey.
package net.minecraft;

public record class_5321(String id) {
}
