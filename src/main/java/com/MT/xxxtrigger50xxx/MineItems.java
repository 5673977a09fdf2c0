/*
 * Holds the plug-in's colour-prefix helpers and a paper placeholder stack for components.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.TUItems;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MineItems {

    /**
     * The empty string makes the + a string concatenation of the two colour codes; text after the
     * prefix shows gold and bold.
     */
    public static String goldBold() {
        return ChatColor.GOLD + "" + ChatColor.BOLD;
    }
    public static String greenBold() {
        return ChatColor.GREEN + "" + ChatColor.BOLD;
    }
    public static String whiteBold() {
        return ChatColor.WHITE + "" + ChatColor.BOLD;
    }

    /** A paper placeholder named after the component, such as "Red Science Pack". */
    public static ItemStack getIndustrialComponent(String name) {
        return TUItems.createItem(Material.PAPER, name);
    }
}
