// Minecraft stand-in for Text: plain text, formatting dropped.
package net.minecraft;

public class class_2561 {
    protected final StringBuilder text;

    class_2561(String text) {
        this.text = new StringBuilder(text);
    }

    public static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    public String getString() {
        return text.toString();
    }
}
