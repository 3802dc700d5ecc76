// Minecraft stand-in for ActionResult.
package net.minecraft;

public enum class_1269 {
    SUCCESS, PASS;

    public boolean method_23665() {
        return this == SUCCESS;
    }
}
