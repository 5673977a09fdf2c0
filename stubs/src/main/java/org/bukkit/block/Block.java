// Stand-in for the Bukkit API's block.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x, y, z;
    private BlockData data = Bukkit.createBlockData(Material.AIR);

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public World getWorld() {
        return world;
    }
    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }
    public int getZ() {
        return z;
    }
    public Location getLocation() {
        return new Location(world, x, y, z);
    }
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }
    public Material getType() {
        return data.getMaterial();
    }
    /**
     * setType runs no physics or neighbour updates here, unlike Bukkit, where it applies physics
     * by default.
     */
    public void setType(Material type) {
        data = Bukkit.createBlockData(type);
    }
    public BlockData getBlockData() {
        return data.clone();
    }
    public void setBlockData(BlockData data) {
        this.data = data.clone();
    }
}
