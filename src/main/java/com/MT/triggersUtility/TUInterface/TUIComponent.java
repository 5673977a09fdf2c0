package com.MT.triggersUtility.TUInterface;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One slot of a TUInterface and the stack it shows there. The click methods do nothing until
 * overridden.
 */
public class TUIComponent {
    private final int slot;
    private ItemStack linkedStack;
    TUInterface tuface;

    public TUIComponent(int slot, ItemStack linkedStack) {
        this.slot = slot;
        this.linkedStack = linkedStack;
    }

    public ItemStack getLinkedStack() {
        return linkedStack;
    }
    public void setLinkedStack(ItemStack linkedStack) {
        this.linkedStack = linkedStack;
    }
    /** Puts the linked stack into the interface's inventory. */
    public void createItemStack() {
        tuface.getInv().setItem(slot, linkedStack);
    }
    public int getSlot() {
        return slot;
    }
    public TUInterface getTuface() {
        return tuface;
    }
    public void onLeftClick(Player player) {
    }
    public void onRightClick(Player player) {
    }
}
