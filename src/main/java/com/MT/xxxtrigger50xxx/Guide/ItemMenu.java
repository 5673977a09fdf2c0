/*
 * Builds the guide's item list from a registry that registerDeviceStack fills. openItemMenu
 * flattens the registry into one list and hands a scrolling interface over that list to
 * MineUtil.openListMenu. The list runs category by category in enum order, and by registration
 * order within each category, leaving out hidden names. A click passes a copy of the stack to the
 * recipe viewer as its forced stack, with "Items" as the origin so the viewer's return arrow comes
 * back here.
 */
package com.MT.xxxtrigger50xxx.Guide;

import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.Recipes.MineRecipes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/** Lists every shown device stack, by category; a click opens its recipe. */
public class ItemMenu {
    public enum Category { POWER, LOGISTICS, RESEARCH }

    /** Device stacks by name, in the order they were registered. */
    static LinkedHashMap<String, ItemStack> deviceStacks = new LinkedHashMap<String, ItemStack>();
    /**
     * A name whose category is null matches no enum value, so it is never listed.
     */
    private static HashMap<String, Category> categories = new HashMap<String, Category>();
    private static HashSet<String> hiddenStacks = new HashSet<String>();

    /**
     * Registering an existing name again replaces its stack and its category.
     */
    public static void registerDeviceStack(String name, Category category, ItemStack stack, boolean hidden) {
        deviceStacks.put(name, stack);
        categories.put(name, category);
        if (hidden) hiddenStacks.add(name);
    }

    public static void openItemMenu(Player player) {
        MainMenu.lastMenu.put(player.getUniqueId(), "Items");
        ArrayList<ItemStack> shown = new ArrayList<ItemStack>();
        // Example: A (RESEARCH), B (POWER), C (POWER, hidden) and D (POWER), registered in that
        // order, are listed as B, D, A.
        for (Category category : Category.values()) {
            for (String name : deviceStacks.keySet()) {
                if (categories.get(name) == category && !hiddenStacks.contains(name)) shown.add(deviceStacks.get(name));
            }
        }
        TUInterfaceScrolling face = new TUInterfaceScrolling(MineItems.goldBold() + "Items", 6) {
            @Override
            public ItemStack defineScrolling(int i) {
                // Indexes past the end return null, so the rest of the last page stays empty.
                return i < shown.size() ? shown.get(i) : null;
            }
            @Override
            public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {
                MineRecipes.openRecipeViewer(player, "All", "Items", item.clone());
            }
        };
        MineUtil.openListMenu(player, face, "Every item, grouped by category. Click one to see its recipe.");
    }
}
