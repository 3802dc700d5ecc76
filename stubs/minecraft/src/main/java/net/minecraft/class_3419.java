// Minecraft stand-in for SoundCategory.
package net.minecraft;

public enum class_3419 {
    /**
     * Only three of Minecraft's sound categories exist here.
     */
    field_15245("blocks"), field_15248("players"), field_15256("ambient");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
