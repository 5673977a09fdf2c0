package com.MT.triggersUtility.TUInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A chest menu built from components, one per slot. Clicks in its top inventory are cancelled unless
 * the slot is exempt, and reach the component at that slot.
 */
public class TUInterface implements InventoryHolder {
    private final Inventory inv;
    private final HashMap<Integer, TUIComponent> components = new HashMap<Integer, TUIComponent>();
    private ArrayList<Integer> exemptSlots = new ArrayList<Integer>();

    public TUInterface(String name, int rows) {
        inv = Bukkit.createInventory(this, rows * 9, name);
    }

    /** A later component at the same slot replaces the earlier one. */
    public void addComponent(TUIComponent comp) {
        comp.tuface = this;
        components.put(comp.getSlot(), comp);
        comp.createItemStack();
    }
    public TUIComponent getComponent(int slot) {
        return components.get(slot);
    }
    public Inventory getInv() {
        return inv;
    }
    @Override
    public Inventory getInventory() {
        return inv;
    }
    public void openInterface(Player player) {
        player.openInventory(inv);
    }
    public void setExempCancelSlots(ArrayList<Integer> slots) {
        exemptSlots = slots;
    }

    protected void onClick(Player player, int slot, InventoryClickEvent event) {
        TUIComponent comp = components.get(slot);
        if (comp == null) return;
        if (event.isRightClick()) {
            comp.onRightClick(player);
        } else {
            comp.onLeftClick(player);
        }
    }

    /** Clicks in the player's own inventory are left to the server. */
    public static void handleClick(InventoryClickEvent event) {
        if (!(event.getView().getTopInventory().getHolder() instanceof TUInterface face)) return;
        if (event.getRawSlot() >= face.inv.getSize()) return;
        if (!face.exemptSlots.contains(event.getRawSlot())) {
            event.setCancelled(true);
        }
        face.onClick((Player) event.getWhoClicked(), event.getRawSlot(), event);
    }
}
