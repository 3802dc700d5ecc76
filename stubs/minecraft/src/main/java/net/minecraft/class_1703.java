// Minecraft stand-in for ScreenHandler: an open menu.
package net.minecraft;

public class class_1703 {
}
