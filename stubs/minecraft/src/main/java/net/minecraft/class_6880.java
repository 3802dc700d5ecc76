// Minecraft stand-in for RegistryEntry: a registered value, known by its id.
package net.minecraft;

public record class_6880(String id) {
    public boolean method_40225(class_5321 key) {
        return id.equals(key.id());
    }
}
