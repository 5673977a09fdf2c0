package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.ChatInput;
import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUInterface.TUInterface;
import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * The config menu for ops. Each change is written to config.yml and applied to the running plug-in
 * at once.
 */
public class ConfigEditor {

    public static void openConfigEditor(Player player) {
        TUInterface face = new TUInterface(MineItems.goldBold() + "Config", 3);
        for (int row = 0; row < 27; row += 9) {
            MainMenu.fillRowWithGoldPanes(face, row);
        }
        face.addComponent(createToggle(10, "use-technology"));
        face.addComponent(createToggle(12, "allow-recipe-updates"));
        int distance = MineMain.getPlugin().getConfig().getInt("distant-distance");
        face.addComponent(new TUIComponent(14, TUItems.createItem(Material.SPYGLASS, MineItems.goldBold() + "distant-distance",
                TUItems.basicLore(MineUtil.colon("Value", distance + ""), MineUtil.colon("Click", "Change")))) {
            @Override
            public void onLeftClick(Player player) {
                player.closeInventory();
                new ChatInput("Enter the new distant-distance in the chat now!", true) {
                    @Override
                    public void inputAction(String message) {
                        setValue("distant-distance", Integer.valueOf(message));
                        MineUtil.sendMessage(player, "distant-distance has been set to " + message + ".");
                        openConfigEditor(player);
                    }
                }.start(player);
            }
        });
        face.addComponent(new TUIComponent(22, MainMenu.createReturnArrow()) {
            @Override
            public void onLeftClick(Player player) {
                MainMenu.openGuideMenu(player, null);
            }
        });
        face.openInterface(player);
    }

    private static TUIComponent createToggle(int slot, String key) {
        boolean value = MineMain.getPlugin().getConfig().getBoolean(key);
        return new TUIComponent(slot, TUItems.createItem(value ? Material.LIME_CONCRETE : Material.RED_CONCRETE, MineItems.goldBold() + key,
                TUItems.basicLore(MineUtil.colon("Value", value + ""), MineUtil.colon("Click", "Toggle")))) {
            @Override
            public void onLeftClick(Player player) {
                setValue(key, !value);
                openConfigEditor(player);
            }
        };
    }

    private static void setValue(String key, Object value) {
        MineMain.getPlugin().getConfig().set(key, value);
        MineMain.getPlugin().saveConfig();
        MineMain.getPlugin().loadConfig();
    }
}
