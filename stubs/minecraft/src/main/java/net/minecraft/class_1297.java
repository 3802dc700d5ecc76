// Minecraft stand-in for Entity: a position, rotation, velocity and flags; no physics.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId = 1;
    public final int id = nextId++;
    private final String type;
    private final class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    public boolean field_6037;
    public boolean sprinting;
    private boolean invisible, invulnerable, noGravity, nameVisible, removed;

    public class_1297(String type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Head yaw is dropped in this stub, while Minecraft stores it as the head's rotation.
     */
    public void method_5847(float headYaw) {
    }

    /** The unit vector the entity looks along: yaw 0 faces +Z, yaw 90 faces -X, pitch 90 faces down. */
    public class_243 method_5828(float tickDelta) {
        // The tickDelta argument is ignored here, while Minecraft uses it to interpolate between
        // the last and current rotation.
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /**
     * Every entity gets a fixed eye height of 1 in this stub, while Minecraft's depends on the
     * entity type and pose.
     */
    public float method_5751() {
        return 1.0f;
    }

    public class_243 method_33571() {
        return new class_243(x, y + method_5751(), z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
        MinecraftServer.print("velocity " + this + " " + velocity);
    }

    /** On the ground while the block just below its feet is not air. */
    public boolean method_24828() {
        return !world.method_8320(class_2338.ofFloored(x, y - 0.01, z)).method_26215();
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5880(boolean nameVisible) {
        this.nameVisible = nameVisible;
    }

    public double method_5649(double x, double y, double z) {
        return method_73189().method_1025(new class_243(x, y, z));
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5649(other.x, other.y, other.z));
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        if (!removed) MinecraftServer.print("remove " + this);
        removed = true;
    }

    /**
     * This is empty in this stub, while Minecraft's runs the entity's base tick.
     */
    public void method_5773() {
    }

    protected String flags() {
        return (sprinting ? " sprinting" : "") + (invisible ? " invisible" : "") + (invulnerable ? " invulnerable" : "")
                + (noGravity ? " no_gravity" : "") + (nameVisible ? " name_visible" : "")
                + (field_6037 ? " velocity_modified" : "") + (removed ? " removed" : "");
    }

    /** One line for the console: what the entity is and everything about it. */
    public String describe() {
        return this + " at " + method_73189() + String.format(" rot %.1f %.1f", yaw, pitch) + " vel " + velocity
                + " flags[" + flags().trim() + "]";
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }
}
