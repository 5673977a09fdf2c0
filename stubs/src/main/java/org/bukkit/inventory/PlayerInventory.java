// Stand-in for the Bukkit API's player inventory; slot 0 is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    public PlayerInventory(HumanEntity player) {
        super(player::getInventory, 36, "Inventory");
    }
    public ItemStack getItemInMainHand() {
        return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
    }
    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
