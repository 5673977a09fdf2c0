/*
 * Lists the distinct crafting-device names found in the stored recipe data, each shown as a
 * crafting table named in gold bold, in a menu built by MineUtil.openListMenu. A click strips the
 * colour codes back off the name and opens the recipe viewer filtered to that device. It passes
 * "Tables" as the origin, so the viewer's return arrow reopens this menu.
 */
package com.MT.xxxtrigger50xxx.Guide;

import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.Recipes.MineRecipes;
import com.MT.xxxtrigger50xxx.Recipes.RecipeData;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/** One entry per crafting device that stored recipes name; a click shows that device's recipes. */
public class TablesMenu {

    public static void openTablesMenu(Player player) {
        ArrayList<String> tables = new ArrayList<String>();
        // Recipes without a crafting device are skipped, and each name is kept once, at its first
        // appearance.
        for (RecipeData data : RecipeData.getALLRecipeData()) {
            if (data.getCraftingDevice() != null && !tables.contains(data.getCraftingDevice())) tables.add(data.getCraftingDevice());
        }
        TUInterfaceScrolling face = new TUInterfaceScrolling(MineItems.goldBold() + "Tables", 6) {
            @Override
            public ItemStack defineScrolling(int i) {
                return i < tables.size() ? TUItems.createItem(Material.CRAFTING_TABLE, MineItems.goldBold() + tables.get(i)) : null;
            }
            @Override
            public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {
                // No forced stack is passed, so the viewer opens with nothing selected.
                MineRecipes.openRecipeViewer(player, ChatColor.stripColor(item.getItemMeta().getDisplayName()), "Tables", null);
            }
        };
        MineUtil.openListMenu(player, face, "Every crafting device with recipes. Click one to see only its recipes.");
    }
}
