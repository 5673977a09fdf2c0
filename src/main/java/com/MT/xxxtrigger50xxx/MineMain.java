/*
 * Serves as the plug-in entry point. On enable it loads the config into static settings, registers
 * the event listener, loads saved player, recipe and device data, registers four device types and
 * starts a per-tick device loop; on disable it saves everything. It also serves the /mt command,
 * which opens the guide, research, recipe, item, sharing or config menus.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.Saveable;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Devices.Utility.PowerReceiver;
import com.MT.xxxtrigger50xxx.Devices.Utility.PowerTransmitter;
import com.MT.xxxtrigger50xxx.Devices.Utility.RedstoneEmitter;
import com.MT.xxxtrigger50xxx.Guide.GuideMenu;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.Recipes.MineRecipes;
import com.MT.xxxtrigger50xxx.Technology.ResearchLab;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MineMain extends JavaPlugin {
    private static MineMain plugin;
    /** The free build. Nothing turns it off. */
    public static boolean isFree = true;
    public static boolean useTechnology = true;
    public static boolean allowRecipeUpdates = true;
    public static int distantDistance = 50;
    public static List<String> defaultTech = new ArrayList<String>();
    public static List<String> autoCrafterPermissions = new ArrayList<String>();

    @Override
    public void onEnable() {
        // Set first, since getPlugin is used elsewhere, for example by MineRecipes to schedule
        // tasks and to build recipe keys.
        plugin = this;
        // Writes the bundled config file only when none exists yet, so loadConfig below has a file
        // to read.
        saveDefaultConfig();
        loadConfig();
        getServer().getPluginManager().registerEvents(new MinetorioListener(), this);
        // Stored recipes are loaded before the devices register, so their default recipes are found
        // and not made twice.
        Saveable.load("Player Data");
        Saveable.load("Recipe Data");
        Saveable.load("Devices");
        PowerTransmitter.addDevice();
        RedstoneEmitter.addDevice();
        PowerReceiver.addDevice();
        ResearchLab.addDevice();
        // Runs Device.tickDevices on the main thread every tick, starting one tick after enabling.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, Device::tickDevices, 1, 1);
    }

    @Override
    public void onDisable() {
        Saveable.saveAll();
    }

    /**
     * Each call overwrites the static fields with the config's values, so the initial values above
     * hold only until the config is first read.
     */
    public void loadConfig() {
        useTechnology = getConfig().getBoolean("use-technology");
        allowRecipeUpdates = getConfig().getBoolean("allow-recipe-updates");
        distantDistance = getConfig().getInt("distant-distance");
        defaultTech = getConfig().getStringList("default-tech");
        autoCrafterPermissions = getConfig().getStringList("auto-crafter-permissions");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any sender other than a player gets a plain message; the pattern binds player for the
        // rest of the method.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }
        // The sub-command is lower-cased, so "/mt Items" and "/mt items" take the same case; with
        // no argument the empty string opens the main menu with "Last".
        String sub = args.length == 0 ? "" : args[0].toLowerCase();
        switch (sub) {
            case "" -> MainMenu.openGuideMenu(player, "Last");
            case "research" -> ResearchLab.openResearchSelect(player, null);
            case "guide" -> GuideMenu.openGuideMenu(player, false);
            case "recipes" -> MineRecipes.openRecipeViewer(player, "Last", "Main Menu", null);
            case "items" -> ItemMenu.openItemMenu(player);
            case "sharing" -> PlayerData.openFactorySharing(player);
            case "config" -> {
                if (player.isOp()) {
                    ConfigEditor.openConfigEditor(player);
                } else {
                    MineUtil.sendWarning(player, "Only operators can edit the config.");
                }
            }
            default -> MineUtil.sendWarning(player, "Unknown sub-command. Use /mt, /mt research, /mt guide, /mt recipes, /mt items, /mt config or /mt sharing.");
        }
        // Always true, so Bukkit never prints the command's usage text, even for an unknown
        // sub-command.
        return true;
    }

    public static MineMain getPlugin() {
        return plugin;
    }

    /** The prefix of the plug-in's chat messages. */
    public static String getBanner() {
        // The trailing reset keeps the gold bold from running into the message, which sendMessage
        // and sendWarning then colour green or red.
        return ChatColor.GOLD + "" + ChatColor.BOLD + "[MT] " + ChatColor.RESET;
    }
}
