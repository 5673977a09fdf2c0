/*
 * Builds and opens the plugin's four-row main chest menu, and remembers in lastMenu, per player
 * UUID, which section each player last had open. openGuideMenu either sends the player back to
 * that stored section when called with "Last", or records "Main" and builds the menu: a gold
 * glass-pane frame plus clickable TUIComponents made by the private factory methods. Each button's
 * left click opens one section screen and plays a click sound; the config button also handles
 * right click. The premium notice and the config button are added only for operators, and the
 * notice also needs MineMain.isFree.
 */
package com.MT.xxxtrigger50xxx.Guide;

import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUInterface.TUInterface;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.ConfigEditor;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.PlayerData;
import com.MT.xxxtrigger50xxx.Recipes.MineRecipes;
import com.MT.xxxtrigger50xxx.Technology.ResearchLab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu {
    //Players last selected category
    public static HashMap<UUID, String> lastMenu = new HashMap<>();
    // creates the main minetorio menu
    public static void openGuideMenu(Player player, String lastMenuNULL) {
        // If this is called with "Last" as the arg, go back to the last menu the player had opened
        if (lastMenuNULL != null) {
            // If the player has no stored entry, a "Last" request falls through and builds the
            // main menu as usual.
            if (lastMenuNULL.equals("Last") && lastMenu.containsKey(player.getUniqueId())) {
                String last = lastMenu.get(player.getUniqueId());
                if (last.equals("Research")) ResearchLab.openResearchSelect(player, null);
                if (last.equals("Guide")) GuideMenu.openGuideMenu(player, true);
                if (last.equals("Recipes")) MineRecipes.openRecipeViewer(player, "Last", "Main Menu", null);
                if (last.equals("Items")) ItemMenu.openItemMenu(player);
                if (last.equals("Sharing")) PlayerData.openFactorySharing(player);
                // The checks above are separate ifs, but the strings differ, so at most one screen
                // opens. A stored "Main" falls through to rebuild this menu; for any other value
                // the method stops here, so the main menu is not opened over the screen just
                // shown.
                if (!last.equals("Main")) return;
            }
        }

        // Recorded before the menu is built, so a later "Last" request comes back to this menu.
        lastMenu.put(player.getUniqueId(), "Main");

        // The slot numbers used below run from 0 to 35.
        TUInterface minetorioMenu = new TUInterface(MineItems.goldBold() + "Minetorio", 4);
        // Row starts 0 and 27 fill slots 0 through 8 and 27 through 35, the top and bottom
        // borders.
        fillRowWithGoldPanes(minetorioMenu, 0);
        fillRowWithGoldPanes(minetorioMenu, 27);

        // Slots 9 and 18 here, with 17 and 26 below, are the first and last columns of the two
        // middle rows, which closes the frame.
        minetorioMenu.addComponent(createComponentForSlot(9, createGoldPane()));
        minetorioMenu.addComponent(createComponentForSlot(18, createGoldPane()));
        minetorioMenu.addComponent(createResearchComponent());
        minetorioMenu.addComponent(createHelpComponent());
        minetorioMenu.addComponent(createItemsComponent());
        minetorioMenu.addComponent(createRecipeComponent());
        // Slot 8 is in the top row, which already got a gold pane; this component is added after
        // that pane.
        if (MineMain.isFree && player.isOp())minetorioMenu.addComponent(createFreeComponent());
        minetorioMenu.addComponent(createComponentForSlot(17, createGoldPane()));
        minetorioMenu.addComponent(createComponentForSlot(26, createGoldPane()));
        // Slot 4 is also in the top border row and is added after its pane, shown only to
        // operators.
        if (player.isOp()) minetorioMenu.addComponent(createConfigComponent());
        minetorioMenu.addComponent(createSharingComp());
        // Slot 31 sits in the bottom border row and is added after that row's panes.
        minetorioMenu.addComponent(infoComp());

        minetorioMenu.openInterface(player);
    }
    public static ItemStack createGoldPane() {
        ItemStack gold = TUItems.createItem(Material.ORANGE_STAINED_GLASS_PANE, " ");
        ItemMeta meta = gold.getItemMeta();
        // Custom model data tags this pane so it can be told apart from a plain orange pane of the
        // same material; the white and yellow panes below each use their own value.
        meta.setCustomModelData(9500);
        gold.setItemMeta(meta);
        return gold;
    }
    public static ItemStack createWhitePane() {
        ItemStack white = TUItems.createItem(Material.WHITE_STAINED_GLASS_PANE, " ");
        ItemMeta meta = white.getItemMeta();
        meta.setCustomModelData(9501);
        white.setItemMeta(meta);
        return white;
    }
    public static ItemStack createYellowPane() {
        ItemStack yellow = TUItems.createItem(Material.YELLOW_STAINED_GLASS_PANE, " ");
        ItemMeta meta = yellow.getItemMeta();
        meta.setCustomModelData(9521);
        yellow.setItemMeta(meta);
        return yellow;
    }
    public static ItemStack createReturnArrow() {
        ItemStack arrow = TUItems.createItem(Material.SPECTRAL_ARROW, ChatColor.GOLD + "" + ChatColor.BOLD + "Return", null);
        return TUItems.setModelData(arrow, 9511);
    }
    /**
     * Adds nine slots in a row from startSlot, so startSlot should be a multiple of 9 to cover
     * exactly one row; for example 27 fills 27 through 35.
     */
    public static void fillRowWithGoldPanes(TUInterface minetorioMenu, int startSlot) {
        for (int slot = startSlot; slot < startSlot + 9; slot++) {
            minetorioMenu.addComponent(new TUIComponent(slot, createGoldPane()));
        }
    }

    private static TUIComponent createComponentForSlot(int slot, ItemStack item) {
        return new TUIComponent(slot, item);
    }
    private static TUIComponent infoComp() {
        ItemStack ticket = TUItems.createItem(Material.BELL, MineItems.goldBold() + "Info");

        ArrayList<String> lore = new ArrayList<>();
        // Each wrapped line gets its own white colour code, because a colour set on one lore line
        // does not carry over to the next.
        for (String string : MineUtil.wrapText("This bell icon is present in multiple menus, use it for extra help! You can also click this for a link to the Minetorio wiki!", 45)) {
            lore.add(ChatColor.WHITE + string);
        }
        TUItems.addLore(ticket, lore);
        ticket = TUItems.setModelData(ticket, 9502);
        // An anonymous subclass that overrides only the left-click handler.
        return new TUIComponent(31, ticket) {
            @Override
            public void onLeftClick(Player player) {
                // Sends a chat message containing the wiki link.
                MineUtil.sendMessage(player, "https://wiki.example/");
            }
        };
    }
    private static TUIComponent createSharingComp() {
        ItemStack conf = TUItems.createItem(Material.PLAYER_HEAD, MineItems.goldBold() + "Factory Sharing");

        // The lore shows the click action and the matching command.
        TUItems.addLore(conf,MineUtil.colon("Left Click", "Open"));
        TUItems.addLore(conf,MineUtil.colon("Command", "/mt sharing"));


        conf = TUItems.setModelData(conf,9560);

        return new TUIComponent(22, conf) {
            @Override
            public void onLeftClick(Player player) {
                PlayerData.openFactorySharing(player);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            }
        };
    }
    private static TUIComponent createFreeComponent() {
        ItemStack conf = TUItems.createItem(Material.GOLD_BLOCK, MineItems.goldBold()  + "Whats Premium?");
        ArrayList<String> lore = new ArrayList<String>();
        lore.add(MineItems.whiteBold() + "Only visible to admins");
        lore.add(" ");
        lore.add(MineItems.whiteBold() + "--Whats In Premium?--");
        lore.add(ChatColor.WHITE + "- Over 55 more devices and items!");
        lore.add(ChatColor.WHITE + "- Over 30+ more config options");
        lore.add(" ");
        lore.add(MineItems.whiteBold() + "--Popular Premium Features--");
        lore.add(ChatColor.WHITE + "- Electric Furnaces");
        lore.add(ChatColor.WHITE + "- Autominers & Deep Drills");
        lore.add(ChatColor.WHITE + "- Teleporters & Elevators");
        lore.add(ChatColor.WHITE + "- Item Teleporter / Locomotives");
        lore.add(ChatColor.WHITE + "- Research & Technology");
        // The glow is added before the lore and model data are set on the returned stack.
        conf = TUMaths.addGlow(conf);
        TUItems.addLore(conf,lore);
        conf = TUItems.setModelData(conf,9510);
        // Overrides no handler, so the notice only shows text and has no menu action of its own.
        return new TUIComponent(8, conf) {
            //no click effect
        };
    }
    private static TUIComponent createResearchComponent() {
        ItemStack conf = TUItems.createItem(Material.BREWING_STAND, MineItems.goldBold()  + "Research");

        TUItems.addLore(conf,MineUtil.colon("Left Click", "Open"));
        TUItems.addLore(conf,MineUtil.colon("Command", "/mt research"));

        conf = TUItems.setModelData(conf,9505);

        return new TUIComponent(20, conf) {
            @Override
            public void onLeftClick(Player player) {
                ResearchLab.openResearchSelect(player, null);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            }
        };
    }

    private static TUIComponent createHelpComponent() {
        ItemStack conf = TUItems.createItem(Material.KNOWLEDGE_BOOK, MineItems.goldBold() + "Minetorio Guide");

        TUItems.addLore(conf, MineUtil.colon("Left Click", "Open"));
        TUItems.addLore(conf,MineUtil.colon("Command", "/mt guide"));

        conf = TUItems.setModelData(conf,9506);

        return new TUIComponent(12, conf) {
            @Override
            public void onLeftClick(Player player) {
                // Passes false here, while the "Last" redirect above passes true.
                GuideMenu.openGuideMenu(player, false);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            }
        };
    }
    private static TUIComponent createRecipeComponent() {
        ItemStack conf = TUItems.createItem(Material.ENCHANTED_BOOK, MineItems.goldBold() + "Minetorio Recipes");

        TUItems.addLore(conf,MineUtil.colon("Left Click", "Open"));
        TUItems.addLore(conf,MineUtil.colon("Command", "/mt recipes"));

        conf = TUItems.setModelData(conf,9507);

        return new TUIComponent(14, conf) {
            @Override
            public void onLeftClick(Player player) {
                // Uses the same arguments as the "Last" redirect in openGuideMenu, so a click and
                // a redirect open the recipe viewer the same way.
                MineRecipes.openRecipeViewer(player, "Last", "Main Menu", null);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            }
        };
    }

    private static TUIComponent createItemsComponent() {
        ItemStack conf = TUItems.createItem(Material.PAPER, MineItems.goldBold() + "Minetorio Items");

        TUItems.addLore(conf,MineUtil.colon("Left Click", "Open"));
        TUItems.addLore(conf,MineUtil.colon("Command", "/mt items"));

        conf = TUItems.setModelData(conf,9508);

        return new TUIComponent(24, conf) {
            @Override
            public void onLeftClick(Player player) {
                // Opens the item browser.
                ItemMenu.openItemMenu(player);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            }
        };
    }
    private static TUIComponent createConfigComponent() {
        ItemStack conf = TUItems.createItem(Material.REDSTONE_BLOCK, MineItems.goldBold()  + "Minetorio Config");

        TUItems.addLore(conf,MineUtil.colon("Left Click", "Edit Config"));
        TUItems.addLore(conf,MineUtil.colon("Right Click", "Edit Tables"));
        TUItems.addLore(conf,MineUtil.colon("Command", "/mt config"));
        TUItems.addLore(conf," ");
        TUItems.addLore(conf,MineItems.whiteBold() + "Only visible to admins");

        conf = TUItems.setModelData(conf,9509);

        // Left click opens the config editor and right click opens the tables menu; both play the
        // same click sound.
        return new TUIComponent(4, conf) {
            @Override
            public void onLeftClick(Player player) {
                ConfigEditor.openConfigEditor(player);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            }

            @Override
            public void onRightClick(Player player) {
                TablesMenu.openTablesMenu(player);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            }
        };
    }
}
