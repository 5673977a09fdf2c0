/*
 * Provides shared chat and menu helpers. Messages get the plug-in banner and a green or red
 * colour. wrapText breaks long text into lore lines, which createInfoComponent uses for its bell.
 * openListMenu turns any TUInterfaceScrolling into the guide's standard six-row list, which
 * ItemMenu and TablesMenu both use.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MineUtil {

    /**
     * The label is gold and the value white; for example, colon(" Crafted At", "None") reads "
     * Crafted At: None".
     */
    public static String colon(String name, String value) {
        return ChatColor.GOLD + name + ": " + ChatColor.WHITE + value;
    }

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(MineMain.getBanner() + ChatColor.GREEN + message);
    }
    public static void sendWarning(CommandSender sender, String message) {
        sender.sendMessage(MineMain.getBanner() + ChatColor.RED + message);
    }

    /** Splits text into lines of at most width characters, breaking between words. */
    public static ArrayList<String> wrapText(String text, int width) {
        ArrayList<String> lines = new ArrayList<String>();
        String line = "";
        for (String word : text.split(" ")) {
            // A word is never split, so one longer than width stays whole on its own line. Example
            // with "a bb ccc" at width 4: "a bb" fits (1 + 2 + 1 = 4), but adding "ccc" would make
            // 8, so the result is "a bb" and "ccc".
            if (!line.isEmpty() && line.length() + word.length() + 1 > width) {
                lines.add(line);
                line = "";
            }
            line = line.isEmpty() ? word : line + " " + word;
        }
        // The last line is always added, so an empty text gives one empty line rather than an
        // empty list.
        lines.add(line);
        return lines;
    }
    public static ArrayList<String> wrapText(String text, int width, ChatColor color) {
        ArrayList<String> lines = new ArrayList<String>();
        for (String line : wrapText(text, width)) {
            // The colour is added after wrapping, so its codes don't count toward the width.
            lines.add(color + line);
        }
        return lines;
    }

    public static TUIComponent createInfoComponent(int slot, String text) {
        // Lore is wrapped at 45 characters in white, and the bell also gets a fixed custom model
        // data value.
        ItemStack bell = TUItems.createItem(Material.BELL, MineItems.goldBold() + "Info", wrapText(text, 45, ChatColor.WHITE));
        return new TUIComponent(slot, TUItems.setModelData(bell, 9502));
    }
    public static TUIComponent createLeftScroll(int slot) {
        return new TUIComponent(slot, TUItems.createItem(Material.ARROW, MineItems.goldBold() + "Previous Page"));
    }
    public static TUIComponent createRightScroll(int slot) {
        return new TUIComponent(slot, TUItems.createItem(Material.ARROW, MineItems.goldBold() + "Next Page"));
    }

    /**
     * Opens a six-row list menu: the list in slots 0 to 44, and a bottom row of panes with the page
     * arrows (48, 50), the return arrow to the main menu (49) and the info bell (52).
     */
    public static void openListMenu(Player player, TUInterfaceScrolling face, String info) {
        ItemStack pane = MainMenu.createGoldPane();
        // Panes fill the whole bottom row, slots 45 to 53; the bell, return arrow and page arrows
        // added next use slots in that same row.
        for (int i = 45; i <= 53; i++) {
            face.addComponent(new TUIComponent(i, pane));
        }
        face.addComponent(createInfoComponent(52, info));
        face.addComponent(new TUIComponent(49, MainMenu.createReturnArrow()) {
            @Override
            public void onLeftClick(Player player) {
                MainMenu.openGuideMenu(player, null);
            }
        });
        TUIComponent leftScroller = createLeftScroll(48);
        TUIComponent rightScroller = createRightScroll(50);
        face.addComponent(leftScroller);
        face.addComponent(rightScroller);
        // The arrows are added as components and are also registered as the interface's scroll
        // controls.
        face.setLeftComp(leftScroller);
        face.setRightComp(rightScroller);
        ArrayList<Integer> scrollingSlots = new ArrayList<Integer>();
        // Slots 0 to 44 give 45 entries per page, five full rows.
        for (int i = 0; i <= 44; i++) {
            scrollingSlots.add(i);
        }
        face.setScrollingSlots(scrollingSlots);
        // The first page is drawn before the inventory opens.
        face.updateScrolling();
        face.openInterface(player);
    }
}
