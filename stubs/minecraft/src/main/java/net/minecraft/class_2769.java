// Minecraft stand-in for Property: a block state property.
package net.minecraft;

public record class_2769<T extends Comparable<T>>(String name) {
}
