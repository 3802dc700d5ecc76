// Minecraft stand-in for BlockHitResult: the block a use is aimed at.
package net.minecraft;

public record class_3965(class_2338 pos) {
}
