package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.Saveable;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A placed block that acts every actionTimer ticks. A device built with a null location is only a
 * template for its item stack: it is never registered or saved.
 */
public abstract class Device extends Saveable implements InventoryHolder {
    private static final long serialVersionUID = 1L;
    private static HashMap<String, Device> devices = new HashMap<String, Device>();
    protected String deviceName;
    private String location;
    private String owner;
    private String material;
    private int actionTimer = 1;
    private boolean openable, storeForm, useUI;
    private int idlePower, actionPower;
    private String failReason = "None";
    private boolean consumingPower = false;
    private transient Inventory inventory;
    /** A storage device's items by slot, as stack strings, for its file. */
    private HashMap<Integer, String> contents = new HashMap<Integer, String>();
    private transient int ticks = 0;

    public Device(Location loc) {
        super("Devices", UUID.randomUUID().toString());
        if (loc == null) {
            remove();
            return;
        }
        location = TUMaths.locationString(loc);
        devices.put(location, this);
    }

    @Override
    public void onCreate(boolean isFirstTime) {
        devices.put(location, this);
    }

    public abstract ArrayList<String> stackDescription();

    public void updateUI() {
    }
    public void action() {
    }
    public void visualUpdate(boolean nearbyPlayer) {
    }
    public void onUIClick(InventoryClickEvent event) {
    }
    public void onDeviceRemove() {
    }

    public static void tickDevices() {
        for (Device device : new ArrayList<Device>(devices.values())) {
            if (++device.ticks < device.actionTimer) continue;
            device.ticks = 0;
            device.failReason = "None";
            device.action();
            device.visualUpdate(TUMaths.isPlayerNearby(device.getLocation(), MineMain.distantDistance));
        }
    }

    /**
     * While a player is near and the device is not consuming power, near players see icon height
     * blocks above it; otherwise they are sent the real block there.
     */
    public void visualIconUpdate(boolean nearbyPlayer, Material icon, int height) {
        Location above = getLocation().add(0, height, 0);
        BlockData data = nearbyPlayer && !consumingPower ? Bukkit.createBlockData(icon) : above.getBlock().getBlockData();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getLocation().distance(getLocation()) <= MineMain.distantDistance) {
                player.sendBlockChange(above, data);
            }
        }
    }

    public ItemStack getDeviceStack() {
        ArrayList<String> lore = new ArrayList<String>();
        for (String line : stackDescription()) {
            lore.add(ChatColor.GRAY + line);
        }
        return TUItems.createItem(Material.valueOf(material), MineItems.goldBold() + deviceName, lore);
    }

    public static Device getDevice(Location loc) {
        return devices.get(TUMaths.locationString(loc));
    }
    public static Device getDevice(Block block) {
        return getDevice(block.getLocation());
    }

    /** Removes the device and its file. */
    public void removeDevice() {
        devices.remove(location);
        remove();
        setDelete(true);
        getFile().delete();
    }

    /** The owner, or a player the owner shares the factory with. */
    public boolean canAccess(Player player) {
        return player.getUniqueId().toString().equals(owner) || PlayerData.createPlayerData(owner).isShared(player.getUniqueId());
    }

    @Override
    public void save() {
        if (!useUI && inventory != null) {
            contents.clear();
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                if (TUItems.isValid(inventory.getItem(slot))) contents.put(slot, TUItems.createStackString(inventory.getItem(slot)));
            }
        }
        super.save();
    }

    public PowerGrid getGrid() {
        return new PowerGrid(this);
    }

    @Override
    public Inventory getInventory() {
        if (inventory == null) {
            inventory = Bukkit.createInventory(this, 27, MineItems.goldBold() + deviceName);
            for (Integer slot : contents.keySet()) {
                inventory.setItem(slot, TUItems.createStackFromString(contents.get(slot)));
            }
        }
        return inventory;
    }

    public Location getLocation() {
        return TUMaths.getStringLocation(location);
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }
    public String getOwner() {
        return owner;
    }
    public void setMaterial(String material) {
        this.material = material;
    }
    public void setActionTimer(int actionTimer) {
        this.actionTimer = actionTimer;
    }
    public void setOpenable(boolean openable) {
        this.openable = openable;
    }
    public boolean isOpenable() {
        return openable;
    }
    public void setStoreForm(boolean storeForm) {
        this.storeForm = storeForm;
    }
    public void setIdlePower(int idlePower) {
        this.idlePower = idlePower;
    }
    public void setActionPower(int actionPower) {
        this.actionPower = actionPower;
    }
    public void setUseUI(boolean useUI) {
        this.useUI = useUI;
    }
    public boolean usesUI() {
        return useUI;
    }
    public String getFailReason() {
        return failReason;
    }
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
    public void setConsumingPower(boolean consumingPower) {
        this.consumingPower = consumingPower;
    }
}
