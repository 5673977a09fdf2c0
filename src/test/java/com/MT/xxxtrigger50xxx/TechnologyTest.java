/*
 * Checks technologies: the research menu's text and states, labs that consume science packs,
 * placement that needs an unlocked technology, and keeping all of it across a restart. research
 * opens the research menu and clicks a technology by name. feed hands packs to the open lab
 * through the cursor, and tickWhile runs the server tick by tick while a condition holds.
 * Reflection reaches player data for direct unlocking and progress, and the plug-in's static
 * defaultTech list.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TechnologyTest extends PluginTest {

    /**
     * Name and lore of the technology's icon in the open view, joined by |: cost, prerequisites,
     * then state.
     */
    static String tech(String name, String tech) {
        return text(slot(name, find(name, tech)));
    }
    static void research(String name, String tech) {
        run(name + " cmd mt research");
        run(name + " click " + find(name, tech));
    }
    /** Puts packs into the open lab, each given as "AMOUNT COLOUR SLOT". */
    static void feed(String name, String... packs) {
        for (String pack : packs) {
            String[] words = pack.split(" ");
            // For "10 Red 0" the lines are "cursor PAPER 10 Red Science Pack" and "click 0": the
            // cursor gets ten papers named Red Science Pack, and the click drops them into slot 0.
            run(name + " cursor PAPER " + words[0] + " " + words[1] + " Science Pack", name + " click " + words[2]);
        }
    }
    static void tickWhile(java.util.function.BooleanSupplier condition) {
        // The cap of 300 ticks ends the loop if the condition never turns false, leaving the next
        // assertion to fail.
        for (int i = 0; i < 300 && condition.getAsBoolean(); i++) run("tick 1");
    }

    @Test
    void researchMenuShowsCostPrerequisitesAndStateAndStartsAvailableResearch() {
        run("join Rita", "Rita cmd mt research");
        assertTrue(tech("Rita", "Wireless Redstone").endsWith(
                "Cost| 10 Red Science Pack| 10 Green Science Pack|Prerequisites| Met: Logistics| Met: Timings Technology| |State: Available"));
        assertTrue(tech("Rita", "Wireless Power").endsWith(" Missing: Wireless Redstone| Met: Power Transmission I| |State: Locked"));
        // Wireless Power still lacks Wireless Redstone, so clicking it leaves it locked.
        research("Rita", "Wireless Power");
        assertTrue(tech("Rita", "Wireless Power").endsWith("State: Locked"));
        research("Rita", "Wireless Redstone");
        assertEquals("[MT] You are now researching Wireless Redstone.", lastMessage("Rita"));
        assertTrue(glows(slot("Rita", find("Rita", "Wireless Redstone"))));
        assertTrue(tech("Rita", "Wireless Redstone").endsWith("State: Researching 0%"));
    }

    @Test
    void labTurnsPacksOfEveryCostColourIntoResearch() throws Exception {
        run("join Luke");
        research("Luke", "Wireless Redstone");
        run("Luke hold BREWING_STAND &6&lResearch Lab", "Luke place 500 64 0", "Luke use 500 64 0");
        Inventory lab = player("Luke").getOpenInventory().getTopInventory();
        // Red alone is not consumed over 41 ticks, because the cost needs green too.
        feed("Luke", "10 Red 0");
        run("tick 41");
        assertEquals(10, lab.getItem(0).getAmount());
        feed("Luke", "10 Green 1");
        // Ticks until red drops to 5 of the 10 the cost asks for, which the menu shows as 50%.
        tickWhile(() -> lab.getItem(0).getAmount() > 5);
        run("Luke cmd mt research");
        assertTrue(tech("Luke", "Wireless Redstone").endsWith("State: Researching 50%"));
        tickWhile(() -> lab.getItem(0) != null);
        assertEquals("You've finished Wireless Redstone research!", lastMessage("Luke"));
        run("Luke use 500 64 0");
        // Packs put in after the research is finished stay unused.
        feed("Luke", "1 Red 0", "1 Green 1");
        run("tick 41");
        assertEquals(1, lab.getItem(0).getAmount());

        research("Luke", "Wireless Power");
        assertEquals("[MT] You are now researching Wireless Power.", lastMessage("Luke"));
        ((List<String>) field("MineMain", "defaultTech")).add("Research Efficiency I");
        run("Luke use 500 64 0");
        feed("Luke", "1 Red 0", "1 Green 1", "2 Blue 2");
        // Waits until the two blue packs change, then expects the single red pack to be used up.
        tickWhile(() -> lab.getItem(2) != null && lab.getItem(2).getAmount() == 2);
        ((List<String>) field("MineMain", "defaultTech")).remove("Research Efficiency I");
        assertNull(lab.getItem(0));
    }

    @Test
    void devicesNeedTheirTechnologyToBePlaced() throws Exception {
        run("join Gary", "Gary hold REDSTONE_LAMP &6&lRedstone Emitter", "Gary place 600 64 0");
        assertEquals(Material.AIR, Bukkit.world.getBlockAt(600, 64, 0).getType());
        // unlockTech is called directly, with no research, to unlock Wireless Redstone.
        call(playerData("Gary"), "unlockTech", "Wireless Redstone");
        run("Gary place 600 64 0");
        assertNotNull(device(600, 64, 0));
    }

    @Test
    void unlocksAndProgressComeBackAfterARestart() throws Exception {
        run("join Pia");
        research("Pia", "Wireless Redstone");
        // Ten progress calls finish Wireless Redstone, whose cost is ten of each pack. Three calls
        // on Wireless Power show as 15% after the restart.
        for (int i = 0; i < 10; i++) call(playerData("Pia"), "progressTech");
        research("Pia", "Wireless Power");
        for (int i = 0; i < 3; i++) call(playerData("Pia"), "progressTech");
        run("Pia hold BREWING_STAND &6&lResearch Lab", "Pia place 700 64 0", "Pia use 700 64 0");
        feed("Pia", "10 Red 0");
        restart();
        run("join Pia", "Pia cmd mt research");
        assertTrue(tech("Pia", "Wireless Redstone").endsWith("State: Unlocked"));
        assertTrue(tech("Pia", "Wireless Power").endsWith("State: Researching 15%"));
        assertFalse(glows(slot("Pia", find("Pia", "Wireless Power"))));
        // the lab keeps its packs, and hands them back with itself when broken
        run("Pia use 700 64 0");
        assertEquals("Red Science Pack", text(slot("Pia", 0)));
        // The lab's own item is read from its device before the break, so the inventory check can
        // look for that exact stack.
        ItemStack red = slot("Pia", 0).clone(), lab = (ItemStack) call(device(700, 64, 0), "getDeviceStack");
        assertEquals(10, red.getAmount());
        feed("Pia", "7 Blue 1");
        ItemStack blue = slot("Pia", 1).clone();
        run("Pia break 700 64 0");
        assertTrue(player("Pia").getInventory().containsAtLeast(lab, 1) && player("Pia").getInventory().containsAtLeast(red, 10)
                && player("Pia").getInventory().containsAtLeast(blue, 7));
    }
}
