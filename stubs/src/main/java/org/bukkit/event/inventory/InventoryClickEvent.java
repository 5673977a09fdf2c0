// Stand-in for the Bukkit API's inventory click event.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int rawSlot;
    private final boolean rightClick;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, boolean rightClick) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
    }
    public InventoryView getView() {
        return view;
    }
    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }
    public Inventory getInventory() {
        return view.getTopInventory();
    }
    public Inventory getClickedInventory() {
        return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
    }
    public int getRawSlot() {
        return rawSlot;
    }
    /** The slot in the clicked inventory; the stand-in lays the player's own slots out in order after the top ones. */
    public int getSlot() {
        return rawSlot < view.getTopInventory().getSize() ? rawSlot : rawSlot - view.getTopInventory().getSize();
    }
    public ItemStack getCursor() {
        return view.getCursor();
    }
    public boolean isRightClick() {
        return rightClick;
    }
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
