// Stand-in for the Bukkit API: the server's state and its static entry points.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.BlockDataImpl;
import standin.PlayerImpl;

public final class Bukkit {
    private static final Server server = new Server();
    private static final LinkedHashMap<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    /** Every player that ever joined, online or not, by UUID. */
    public static final LinkedHashMap<UUID, PlayerImpl> players = new LinkedHashMap<>();
    public static World world = new World("world");

    public static Server getServer() {
        return server;
    }
    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }
    public static World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }
    public static Collection<? extends Player> getOnlinePlayers() {
        ArrayList<PlayerImpl> online = new ArrayList<>();
        for (PlayerImpl player : players.values()) {
            if (player.isOnline()) online.add(player);
        }
        return online;
    }
    public static Player getPlayer(UUID id) {
        PlayerImpl player = players.get(id);
        return player != null && player.isOnline() ? player : null;
    }
    /**
     * Only an exact name, ignoring case, matches in this stub. Bukkit's getPlayer(String) also
     * falls back to an online player whose name starts with the given text.
     */
    public static Player getPlayer(String name) {
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return players.containsKey(id) ? players.get(id) : new PlayerImpl(null, id);
    }
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
    public static BlockData createBlockData(Material material) {
        return BlockDataImpl.create(material);
    }
    /**
     * This stub casts every recipe to ShapedRecipe, so other kinds throw ClassCastException, while
     * Bukkit accepts any Recipe.
     */
    public static boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(((ShapedRecipe) recipe).getKey(), recipe) == null;
    }
    public static boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }
    public static Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }
    /** What a plug-in left in the server: listeners, tasks and recipes go when it stops. */
    public static void reset() {
        server.getPluginManager().clear();
        server.getScheduler().cancelTasks();
        recipes.clear();
    }
}
