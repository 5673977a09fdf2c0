// Stand-in server's player: keeps what it is sent and prints messages as "[NAME] text".
package standin;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Keeps each message as colour-free text and prints it, and holds the open view and cursor item in
 * private fields.
 */
public class PlayerImpl implements Player {
    private final String name;
    private final UUID id;
    boolean op, online;
    Location location = new Location(Bukkit.world, 0, 64, 0);
    private final PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView view;
    private ItemStack cursor;
    /** Messages without colours, oldest first. */
    public final ArrayList<String> messages = new ArrayList<>();

    public PlayerImpl(String name, UUID id) {
        this.name = name;
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public UUID getUniqueId() {
        return id;
    }
    public boolean isOnline() {
        return online;
    }
    public boolean isOp() {
        return op;
    }
    /** Ops have every permission; the stand-in grants no other. */
    public boolean hasPermission(String permission) {
        return op;
    }
    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }
    public Location getLocation() {
        return location.clone();
    }
    public PlayerInventory getInventory() {
        return inventory;
    }
    /**
     * Gives null when no inventory is open, unlike Bukkit, which always returns a view, the
     * player's own inventory when nothing else is open.
     */
    public InventoryView getOpenInventory() {
        return view;
    }
    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory);
        return view;
    }
    public void closeInventory() {
        view = null;
    }
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }
    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // nothing is heard on the stand-in server
    }
    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
        // nothing is heard on the stand-in server
    }
    public void sendBlockChange(Location location, BlockData data) {
        // the stand-in server draws nothing
    }
}
