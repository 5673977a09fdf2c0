/*
 * Connects Bukkit events to the device system. A placed item becomes a device at that block when
 * its stripped display name is a registered device class, its material matches that device's stack
 * and the player has the unlocking technology. Right-clicking a device block checks access and
 * opens its inventory, and clicks in a device's own UI are cancelled and passed to the device.
 * Breaking a device gives back its stack and, for devices without a UI, its inventory contents.
 * Chat, join and quit are handed to the chat-input helper and to PlayerData.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.ChatInput;
import com.MT.triggersUtility.RightClickBlockInput;
import com.MT.triggersUtility.TUInterface.TUInterface;
import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Technology.TechTree;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MinetorioListener implements Listener {
    /** Every device class by its spaced name. */
    public static HashMap<String, Class<? extends Device>> deviceClasses = new HashMap<String, Class<? extends Device>>();

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        // A stack without a display name can never be a device, so its vanilla placement goes on
        // untouched.
        if (!TUItems.isValid(item) || !item.getItemMeta().hasDisplayName()) return;
        String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
        // deviceClasses is looked up by the colour-stripped display name, so colour codes on the
        // item don't affect the match.
        Class<? extends Device> deviceClass = deviceClasses.get(name);
        if (deviceClass == null) return;
        try {
            // Each device class needs a public constructor taking one Location; a missing one ends
            // in the exception below.
            Constructor<? extends Device> constructor = deviceClass.getConstructor(Location.class);
            // A throwaway instance with a null location supplies the device stack's material; an
            // item that shares the name but not the material is placed as a plain block.
            if (constructor.newInstance((Location) null).getDeviceStack().getType() != item.getType()) return;
            Player player = event.getPlayer();
            String tech = TechTree.getUnlockingTech(name);
            // Without the unlocking tech the placement is cancelled, so no block appears and no
            // device is made.
            if (!PlayerData.createPlayerData(player.getUniqueId().toString()).hasTech(tech)) {
                event.setCancelled(true);
                MineUtil.sendWarning(player, "You need the " + tech + " technology to place a " + name + ".");
                return;
            }
            // The real device uses the placed block's location and is owned by the placer's UUID
            // string.
            Device device = constructor.newInstance(event.getBlockPlaced().getLocation());
            device.setOwner(player.getUniqueId().toString());
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // When RightClickBlockInput.handleInteract reports the event as handled, devices are not
        // touched.
        if (RightClickBlockInput.handleInteract(event)) return;
        Device device = Device.getDevice(event.getClickedBlock());
        if (device == null) return;
        // The event is cancelled before the access check, so the block's vanilla interaction never
        // runs for any player, authorised or not.
        event.setCancelled(true);
        Player player = event.getPlayer();
        if (!device.canAccess(player)) {
            MineUtil.sendWarning(player, "You are not authorized to use this device.");
            return;
        }
        if (device.isOpenable()) {
            // UI devices refresh their display before the inventory opens.
            if (device.usesUI()) device.updateUI();
            player.openInventory(device.getInventory());
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Every click goes to TUInterface first, whichever inventory it is in.
        TUInterface.handleClick(event);
        Inventory top = event.getView().getTopInventory();
        // Raw slots below the top inventory's size lie in the device's own inventory; clicks in
        // the player's inventory stay uncancelled.
        if (top.getHolder() instanceof Device device && device.usesUI() && event.getRawSlot() < top.getSize()) {
            event.setCancelled(true);
            device.onUIClick(event);
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Device device = Device.getDevice(event.getBlock());
        if (device == null) return;
        Player player = event.getPlayer();
        if (!device.canAccess(player)) {
            event.setCancelled(true);
            MineUtil.sendWarning(player, "You are not authorized to break this device.");
            return;
        }
        // Vanilla drops are turned off because the stacks are handed straight into the player's
        // inventory below.
        event.setDropItems(false);
        device.onDeviceRemove();
        device.removeDevice();
        player.getInventory().addItem(device.getDeviceStack());
        // For UI devices the loop condition fails at once, so only non-UI devices give back their
        // contents.
        for (int slot = 0; !device.usesUI() && slot < device.getInventory().getSize(); slot++) {
            if (TUItems.isValid(device.getInventory().getItem(slot))) player.getInventory().addItem(device.getInventory().getItem(slot));
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        ChatInput.handleChat(event);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Join and quit both rebuild the player's offline auto-craft permissions, and quit also
        // saves that player's data.
        PlayerData.createPlayerData(event.getPlayer().getUniqueId().toString()).rebuildOfflineAutoCraftPermissions();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        PlayerData data = PlayerData.createPlayerData(event.getPlayer().getUniqueId().toString());
        data.rebuildOfflineAutoCraftPermissions();
        data.save();
    }
}
