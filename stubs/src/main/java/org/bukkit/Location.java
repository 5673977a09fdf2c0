// Stand-in for the Bukkit API's location.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location implements Cloneable {
    private final World world;
    /**
     * Unlike Bukkit, no yaw or pitch is kept.
     */
    private double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public World getWorld() {
        return world;
    }
    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }
    public double getX() {
        return x;
    }
    public double getY() {
        return y;
    }
    public double getZ() {
        return z;
    }
    public int getBlockX() {
        return (int) Math.floor(x);
    }
    public int getBlockY() {
        return (int) Math.floor(y);
    }
    public int getBlockZ() {
        return (int) Math.floor(z);
    }
    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
    public double distance(Location other) {
        return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2));
    }
    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }
    @Override
    public boolean equals(Object other) {
        return other instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z;
    }
    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }
}
