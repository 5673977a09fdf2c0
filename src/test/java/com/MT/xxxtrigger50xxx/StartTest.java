/*
 * Checks that /mt opens the main menu. For an op (Steve) it carries the config and premium buttons
 * at slots 4 and 8, while a non-op (Alex) gets orange panes there. It also checks that an unknown
 * sub-command lists the known ones.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

    @Test
    void mtGivesOpsAndOthersTheirMainMenusAndListsTheSubCommands() {
        run("join Steve op", "Steve cmd mt", "join Alex", "Alex cmd mt", "Alex cmd mt dance");
        assertEquals("Minetorio Config", text(slot("Steve", 4)).split("\\|")[0]);
        assertEquals("Whats Premium?", text(slot("Steve", 8)).split("\\|")[0]);
        assertEquals("Minetorio", title("Alex"));
        assertEquals(Material.ORANGE_STAINED_GLASS_PANE, slot("Alex", 4).getType());
        assertEquals(Material.ORANGE_STAINED_GLASS_PANE, slot("Alex", 8).getType());
        assertTrue(lastMessage("Alex").contains("/mt research, /mt guide, /mt recipes, /mt items, /mt config or /mt sharing"));
    }
}
