// Stand-in for the Bukkit API's inventory: slots hold copies, and getItem hands out the stack in the slot.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        items = new ItemStack[size];
    }
    public InventoryHolder getHolder() {
        return holder;
    }
    public int getSize() {
        return items.length;
    }
    public ItemStack getItem(int index) {
        return items[index];
    }
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }
    /** Merges into similar stacks, then fills empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int slot = first(stacks[i]);
            if (slot < 0) slot = first(null);
            if (slot < 0) {
                left.put(i, stacks[i]);
            } else if (items[slot] == null) {
                setItem(slot, stacks[i]);
            } else {
                items[slot].setAmount(items[slot].getAmount() + stacks[i].getAmount());
            }
        }
        return left;
    }
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int amount = stacks[i].getAmount();
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (stacks[i].isSimilar(items[slot])) {
                    int taken = Math.min(amount, items[slot].getAmount());
                    amount -= taken;
                    items[slot].setAmount(items[slot].getAmount() - taken);
                    setItem(slot, items[slot]);
                }
            }
            if (amount > 0) {
                ItemStack rest = stacks[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }
    public boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (ItemStack stack : items) {
            if (item.isSimilar(stack)) found += stack.getAmount();
        }
        return found >= amount;
    }
    private int first(ItemStack similar) {
        for (int slot = 0; slot < items.length; slot++) {
            if (similar == null ? items[slot] == null : similar.isSimilar(items[slot])) return slot;
        }
        return -1;
    }
}
