package com.MT.triggersUtility.TUInterface;

import com.MT.triggersUtility.TUItems;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A TUInterface with a list shown a page at a time in the scrolling slots. Entry i of the list is
 * defineScrolling(i), null past its end; the left and right components turn the page.
 */
public abstract class TUInterfaceScrolling extends TUInterface {
    private ArrayList<Integer> scrollingSlots = new ArrayList<Integer>();
    private TUIComponent leftComp;
    private TUIComponent rightComp;
    private int page = 0;

    public TUInterfaceScrolling(String name, int rows) {
        super(name, rows);
    }

    public abstract ItemStack defineScrolling(int i);

    public abstract void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event);

    public void setScrollingSlots(ArrayList<Integer> scrollingSlots) {
        this.scrollingSlots = scrollingSlots;
    }
    public void setLeftComp(TUIComponent leftComp) {
        this.leftComp = leftComp;
    }
    public void setRightComp(TUIComponent rightComp) {
        this.rightComp = rightComp;
    }
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }

    public void updateScrolling() {
        for (int i = 0; i < scrollingSlots.size(); i++) {
            getInv().setItem(scrollingSlots.get(i), defineScrolling(page * scrollingSlots.size() + i));
        }
    }

    @Override
    protected void onClick(Player player, int slot, InventoryClickEvent event) {
        if (leftComp != null && slot == leftComp.getSlot() && page > 0) {
            page--;
            updateScrolling();
        } else if (rightComp != null && slot == rightComp.getSlot() && defineScrolling((page + 1) * scrollingSlots.size()) != null) {
            page++;
            updateScrolling();
        } else if (scrollingSlots.contains(slot)) {
            if (TUItems.isValid(getInv().getItem(slot))) {
                scrollingActionClick(player, getInv().getItem(slot), event);
            }
        } else {
            super.onClick(player, slot, event);
        }
    }
}
