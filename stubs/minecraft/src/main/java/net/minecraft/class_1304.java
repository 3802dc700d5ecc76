// Minecraft stand-in for EquipmentSlot.
package net.minecraft;

public enum class_1304 {
    /**
     * Only the four armor slots exist here, while Minecraft's EquipmentSlot also has the hand
     * slots.
     */
    field_6169("head"), field_6174("chest"), field_6172("legs"), field_6166("feet");

    private final String name;

    class_1304(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
