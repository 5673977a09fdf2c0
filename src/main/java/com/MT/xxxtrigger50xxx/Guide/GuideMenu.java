package com.MT.xxxtrigger50xxx.Guide;

import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/** A guide entry per device, which the player checks off; checked entries glow. */
public class GuideMenu {
    /** Each player's last guide, so it can reopen on the same page. */
    private static HashMap<UUID, TUInterfaceScrolling> lastGuide = new HashMap<UUID, TUInterfaceScrolling>();

    public static void openGuideMenu(Player player, boolean keepPage) {
        MainMenu.lastMenu.put(player.getUniqueId(), "Guide");
        PlayerData pd = PlayerData.createPlayerData(player.getUniqueId().toString());
        ArrayList<String> names = new ArrayList<String>(ItemMenu.deviceStacks.keySet());
        TUInterfaceScrolling face = new TUInterfaceScrolling(MineItems.goldBold() + "Guide", 6) {
            @Override
            public ItemStack defineScrolling(int i) {
                if (i >= names.size()) return null;
                ItemStack stack = ItemMenu.deviceStacks.get(names.get(i)).clone();
                boolean checked = pd.isCheckedOff(names.get(i));
                TUItems.addLore(stack, TUItems.basicLore(" ", MineUtil.colon("Click", checked ? "Uncheck" : "Check Off")));
                return checked ? TUMaths.addGlow(stack) : stack;
            }
            @Override
            public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {
                String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
                if (pd.isCheckedOff(name)) {
                    pd.removeCheckedOff(name);
                } else {
                    pd.addCheckedOff(name);
                }
                pd.save();
                openGuideMenu(player, true);
            }
        };
        if (keepPage && lastGuide.containsKey(player.getUniqueId())) {
            face.setPage(lastGuide.get(player.getUniqueId()).getPage());
        }
        lastGuide.put(player.getUniqueId(), face);
        MineUtil.openListMenu(player, face, "Each device of the factory. Check them off as you learn them!");
    }
}
