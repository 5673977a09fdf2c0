// Stand-in for the Bukkit API's world: blocks kept in memory, made as air when first asked for.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.block.Block;

public class World {
    private final String name;
    /** Blocks by "x,y,z". */
    public final HashMap<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // nothing is heard on the stand-in server
    }
}
