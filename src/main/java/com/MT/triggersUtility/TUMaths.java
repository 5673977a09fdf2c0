package com.MT.triggersUtility;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TUMaths {

    public static double roundDouble(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    /** Changes the given stack and returns it. */
    public static ItemStack addGlow(ItemStack stack) {
        stack.addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
        return stack;
    }

    /** Writes to the server console. */
    public static void dm(String message) {
        Bukkit.getLogger().info(message);
    }

    /** "world,x,y,z" of block coordinates, read back by getStringLocation. */
    public static String locationString(Location loc) {
        return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }
    public static String locationString(Block block) {
        return locationString(block.getLocation());
    }
    public static Location getStringLocation(String string) {
        String[] parts = string.split(",");
        return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }
    public static String locationStringBasic(Location loc) {
        return loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ();
    }

    public static int get2DManhattanDistance(Location a, Location b) {
        return Math.abs(a.getBlockX() - b.getBlockX()) + Math.abs(a.getBlockZ() - b.getBlockZ());
    }

    /** Whether any online player in the same world is within distance. */
    public static boolean isPlayerNearby(Location loc, double distance) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getLocation().getWorld() == loc.getWorld() && player.getLocation().distance(loc) <= distance) return true;
        }
        return false;
    }
}
