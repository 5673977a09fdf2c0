// Stand-in for the Bukkit API's open inventory view: the top inventory over the player's own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }
    public HumanEntity getPlayer() {
        return player;
    }
    public Inventory getTopInventory() {
        return top;
    }
    public Inventory getBottomInventory() {
        return player.getInventory();
    }
    public ItemStack getCursor() {
        return player.getItemOnCursor();
    }
    public String getTitle() {
        return top.title;
    }
}
