/*
 * Drives the plugin's menus through scripted player commands, then checks titles, slot items,
 * glow, chat replies and stored data. Config edits are read back both from the config file on disk
 * and from the plugin's running fields. Restart checks confirm that guide marks and player data
 * persist.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

import standin.Console;

class MenuTest extends PluginTest {

    /**
     * Loads config.yml afresh on each call, so assertions see what was written to disk rather than
     * values held in memory.
     */
    static FileConfiguration configFile() throws Exception {
        FileConfiguration config = new FileConfiguration();
        config.load(new File(Console.plugin.getDataFolder(), "config.yml"));
        return config;
    }

    @Test
    void mainMenuButtonsOpenTheirMenusAndComeBack() {
        run("join Mia op", "Mia cmd mt");
        // Each pair is a click on the main menu and the title of the menu it should open; "4
        // right" is a right click on slot 4.
        String[][] buttons = {{"20", "Research"}, {"12", "Guide"}, {"14", "Recipes"}, {"24", "Items"}, {"22", "Factory Sharing"},
                {"4 right", "Tables"}, {"4", "Config"}};
        for (String[] button : buttons) {
            run("Mia click " + button[0]);
            assertEquals(button[1], title("Mia"));
            // The back button is slot 49 in every menu except Config, where it is slot 22.
            run("Mia click " + (button[1].equals("Config") ? 22 : 49));
            assertEquals("Minetorio", title("Mia"));
        }
        run("Mia click 31");
        assertEquals("[MT] https://wiki.example/", lastMessage("Mia"));
        // Once the Items menu has been opened, the bare mt command reopens it instead of the main
        // menu.
        run("Mia click 24", "Mia cmd mt");
        assertEquals("Items", title("Mia"));
    }

    @Test
    void itemMenuListsTheDevicesByCategoryAndOpensTheirRecipes() {
        run("join Ivy", "Ivy cmd mt items");
        String items = "";
        // Reads the names of the first four listed items, each cut at its first vertical bar.
        for (int i = 0; i < 4; i++) items += text(slot("Ivy", i)).split("\\|")[0] + ", ";
        assertEquals("Power Transmitter, Power Reciever, Redstone Emitter, Research Lab, ", items);
        run("Ivy click 2");
        assertEquals("Recipes", title("Ivy"));
        // The Recipes menu opens with the chosen device highlighted.
        assertTrue(glows(slot("Ivy", 14)));
        assertEquals("Redstone Emitter", text(slot("Ivy", 14)).split("\\|")[0]);
    }

    @Test
    void guideEntriesAreCheckedOffAndKeptAfterARestart() throws Exception {
        // Clicking an entry toggles its checked-off mark, which shows as a glow.
        run("join Gus", "Gus cmd mt guide", "Gus click 1");
        assertTrue(glows(slot("Gus", 1)));
        run("Gus click 1");
        assertFalse(glows(slot("Gus", 1)));
        // The entry is left checked off, and the bare mt command returns to the Guide as the last
        // menu.
        run("Gus click 1", "Gus cmd mt");
        assertEquals("Guide", title("Gus"));
        restart();
        run("join Gus", "Gus cmd mt guide");
        assertTrue(glows(slot("Gus", 1)));
        assertFalse(glows(slot("Gus", 0)));
    }

    @Test
    void configEditorChangesTheFileAndTheRunningPlugIn() throws Exception {
        // Slots 10 and 12 toggle use-technology and allow-recipe-updates, and both the file and
        // the running fields change.
        run("join Cole op", "Cole cmd mt config", "Cole click 10", "Cole click 12");
        assertFalse(configFile().getBoolean("use-technology"));
        assertFalse(configFile().getBoolean("allow-recipe-updates"));
        assertEquals(false, field("MineMain", "useTechnology"));
        assertEquals(false, field("MineMain", "allowRecipeUpdates"));
        // Toggled back so that use-technology is on again for the rest of the run.
        run("Cole click 10", "Cole click 12");
        assertEquals(true, field("MineMain", "useTechnology"));
        // Slot 14 asks for a distance in chat. A non-number is rejected and the next message is
        // read.
        run("Cole click 14", "Cole chat far");
        assertEquals("Please enter a whole number.", lastMessage("Cole"));
        run("Cole chat 30");
        assertEquals(30, configFile().getInt("distant-distance"));
        assertEquals(30, field("MineMain", "distantDistance"));
        // A non-operator who opens the config editor is refused.
        run("Cole click 14", "Cole chat 50", "join Dina", "Dina cmd mt config");
        assertEquals("[MT] Only operators can edit the config.", lastMessage("Dina"));
    }

    @Test
    void factorySharingAuthorizesOnlinePlayersAndRemovesThemOnClick() {
        // An unknown name is rejected. An online player is authorized and then shown as a head
        // with a remove hint.
        run("join Hana", "join Ike", "Hana cmd mt sharing", "Hana click 46", "Hana chat Nobody");
        assertEquals("[MT] Player by the name of Nobody could not be found.", lastMessage("Hana"));
        run("Hana click 46", "Hana chat Ike");
        assertEquals("[MT] Ike has been authorized to use your factory devices!", lastMessage("Hana"));
        assertEquals(Material.PLAYER_HEAD, slot("Hana", 0).getType());
        assertEquals("Ike|Click: Remove User", text(slot("Hana", 0)));
        // Clicking the head revokes access and empties the slot.
        run("Hana click 0");
        assertEquals("[MT] Ike is no longer authorized to use your factory.", lastMessage("Hana"));
        assertNull(slot("Hana", 0));
    }

    @Test
    void playerDataIsKeptAndOfflinePermissionsComeFromTheQuitSnapshot() throws Exception {
        run("join Paul", "join Rose");
        UUID rose = player("Rose").getUniqueId();
        String paul = player("Paul").getUniqueId().toString();
        call(playerData("Paul"), "unlockTech", "Wireless Power");
        call(playerData("Paul"), "addCheckedOff", "Research Lab");
        call(playerData("Paul"), "shareFactory", rose);
        run("Paul quit");
        restart();
        // The checks below read data loaded by UUID string for a player who quit before the
        // restart.
        Object data = call("PlayerData", "getPlayerData", paul);
        assertEquals(true, call(data, "hasTech", "Wireless Power"));
        assertEquals(true, call(data, "isCheckedOff", "Research Lab"));
        assertEquals(true, call(data, "isShared", rose));
        // The offline answers differ by permission: mt.autocrafter is denied while another
        // permission is granted.
        assertEquals(false, call(data, "hasAutoCraftPermission", "mt.autocrafter"));
        assertEquals(true, call(data, "hasAutoCraftPermission", "another.permission"));
    }
}
