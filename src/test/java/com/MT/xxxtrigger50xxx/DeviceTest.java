/*
 * Exercises devices end to end through scripted player commands in a test world: joining, holding
 * and placing items, using blocks, clicking menu slots, chatting and advancing ticks. State is
 * then read back by calling device and player-data methods by name and by inspecting block data.
 * The tests cover wireless power transfer and its cost, emitter links powering blocks, who may
 * use, break or place a device, and restoring devices after a restart.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.AnaloguePowerable;
import org.bukkit.block.data.Lightable;
import org.bukkit.block.data.Openable;
import org.bukkit.block.data.Powerable;
import org.junit.jupiter.api.Test;

class DeviceTest extends PluginTest {

    /**
     * Holds an item named by its material and coloured display name, then places it at the
     * coordinates.
     */
    static void place(String name, String item, int x, int y, int z) {
        run(name + " hold " + item, name + " place " + x + " " + y + " " + z);
    }
    static void placeTransmitter(String name, int x, int y, int z) {
        place(name, "NOTE_BLOCK &6&lPower Transmitter", x, y, z);
    }
    static void placeReceiver(String name, int x, int y, int z) {
        place(name, "LODESTONE &6&lPower Reciever", x, y, z);
    }
    static void placeEmitter(String name, int x, int y, int z) {
        place(name, "REDSTONE_LAMP &6&lRedstone Emitter", x, y, z);
    }
    /**
     * Reads the stored power of the device at the given coordinates.
     */
    static int power(int x, int y, int z) throws Exception {
        return (int) call(device(x, y, z), "getStoredPower");
    }
    /**
     * Grants a technology directly on the player's data, skipping research, so the gated device
     * can be placed.
     */
    static void unlock(String name, String tech) throws Exception {
        call(playerData(name), "unlockTech", tech);
    }

    @Test
    void transmitterSendsItsDrawToTheLinkedReceiverAndThePaysTheDistance() throws Exception {
        // The stone block is a non-receiver target, used to test rejected and removed connections.
        run("join Tina", "setblock 100 64 3 STONE");
        unlock("Tina", "Wireless Power");
        placeTransmitter("Tina", 100, 64, 0);
        // The adjacent receiver is the source the transmitter draws from, and the one 45 blocks
        // away is the target.
        placeReceiver("Tina", 101, 64, 0);
        placeReceiver("Tina", 100, 64, 45);
        call(device(101, 64, 0), "addPower", 1000);

        // Slot 11 starts a connection, and using a block that is not a receiver aborts it.
        run("Tina use 100 64 0", "Tina click 11", "Tina use 100 64 3");
        assertEquals("[MT] No receiver selected process aborted.", lastMessage("Tina"));
        run("Tina use 100 64 0", "Tina click 11", "Tina use 100 64 45");
        assertEquals("[MT] Receiver has been connected!", lastMessage("Tina"));
        // Slot 15 asks for a draw through chat. A non-number is rejected and the next chat message
        // is read.
        run("Tina use 100 64 0", "Tina click 15", "Tina chat abc");
        assertEquals("Please enter a whole number.", lastMessage("Tina"));
        run("Tina chat 50");
        assertEquals("[MT] Desired power draw has been configured!", lastMessage("Tina"));
        run("tick 1");
        assertEquals(50, power(100, 64, 45));
        // The source pays the draw plus the transmission cost shown in the menu: 50 + 4 = 54.
        assertEquals(1000 - 54, power(101, 64, 0));
        assertTrue(text(slot("Tina", 15)).contains("Current Configuration: 50 | Transmission Cost: 4"));
        assertTrue(text(slot("Tina", 11)).contains("Connected @ 100, 64, 45"));
        // A full receiver takes nothing, so the grid pays no transmission cost either.
        call(device(100, 64, 45), "addPower", 1000);
        int source = power(101, 64, 0);
        run("tick 2");
        assertEquals(source, power(101, 64, 0));

        // With a connection present, picking a non-receiver block removes it, and the far receiver
        // gains nothing afterwards.
        run("Tina click 11", "Tina use 100 64 3");
        assertEquals("[MT] Receiver connection was removed.", lastMessage("Tina"));
        int received = power(100, 64, 45);
        run("tick 3");
        assertEquals(received, power(100, 64, 45));

        // Breaking the connected receiver drops the link, so the button offers a new connection
        // again.
        run("Tina use 100 64 0", "Tina click 11", "Tina use 100 64 45", "Tina break 100 64 45", "Tina use 100 64 0");
        assertTrue(text(slot("Tina", 11)).contains("Create Connection"));
    }

    @Test
    void emitterPowersLinkedBlocksWhilePlayersAreNearAndTheGridPays() throws Exception {
        // The player stands near the emitter. The lamp, lever, door and wire lie 5, 15, 10 and 30
        // blocks from it.
        run("join Emma", "Emma tp 200 65 0", "setblock 200 64 5 REDSTONE_LAMP", "setblock 200 64 15 LEVER",
                "setblock 210 64 0 OAK_DOOR", "setblock 200 64 30 REDSTONE_WIRE", "setblock 200 64 3 STONE");
        unlock("Emma", "Wireless Redstone");
        unlock("Emma", "Wireless Power");
        placeEmitter("Emma", 200, 64, 0);
        placeReceiver("Emma", 201, 64, 0);
        for (String link : new String[] {"200 64 5", "200 64 15", "210 64 0", "200 64 30"}) {
            run("Emma use 200 64 0", "Emma click 15", "Emma use " + link);
            assertEquals("[MT] Connection has been added!", lastMessage("Emma"));
        }
        // Stone cannot be linked. Using an already linked block unlinks it, and using it again
        // relinks it, which leaves four links.
        run("Emma use 200 64 0", "Emma click 15", "Emma use 200 64 3");
        assertEquals("[MT] This block cannot be linked, process aborted.", lastMessage("Emma"));
        run("Emma use 200 64 0", "Emma click 15", "Emma use 200 64 5");
        assertEquals("[MT] Connection removed", lastMessage("Emma"));
        run("Emma use 200 64 0", "Emma click 15", "Emma use 200 64 5");

        call(device(201, 64, 0), "addPower", 1000);
        run("tick 1");
        // The cost is read over a single tick, starting after one tick has already run with power
        // available.
        int before = power(201, 64, 0);
        run("tick 1");
        // 1 + distance / 10 for each link: 1 + 2 + 2 + 4
        assertEquals(9, before - power(201, 64, 0));
        // Each kind of target shows the emitter's signal: a lit lamp, a powered lever, an open
        // door and a full-strength wire.
        assertTrue(((Lightable) Bukkit.world.getBlockAt(200, 64, 5).getBlockData()).isLit());
        assertTrue(((Powerable) Bukkit.world.getBlockAt(200, 64, 15).getBlockData()).isPowered());
        assertTrue(((Openable) Bukkit.world.getBlockAt(210, 64, 0).getBlockData()).isOpen());
        assertEquals(15, ((AnaloguePowerable) Bukkit.world.getBlockAt(200, 64, 30).getBlockData()).getPower());

        // Adding 5 minus the current store leaves exactly 5 power, which is below the 9 per tick
        // the four links need.
        call(device(201, 64, 0), "addPower", 5 - power(201, 64, 0));
        run("tick 1", "Emma use 200 64 0");
        assertTrue(text(slot("Emma", 13)).contains("Not enough power"));
        assertFalse(((Lightable) Bukkit.world.getBlockAt(200, 64, 5).getBlockData()).isLit());
        assertFalse(((Openable) Bukkit.world.getBlockAt(210, 64, 0).getBlockData()).isOpen());

        // Once refilled, the links are powered again, so clearing them has something to switch
        // off.
        call(device(201, 64, 0), "addPower", 1000);
        run("tick 1");
        assertTrue(((Powerable) Bukkit.world.getBlockAt(200, 64, 15).getBlockData()).isPowered());
        // Clearing removes every link and turns the lever and wire off at once.
        run("Emma use 200 64 0", "Emma click 11");
        assertEquals("[MT] Connections have been cleared.", lastMessage("Emma"));
        assertFalse(((Powerable) Bukkit.world.getBlockAt(200, 64, 15).getBlockData()).isPowered());
        assertEquals(0, ((AnaloguePowerable) Bukkit.world.getBlockAt(200, 64, 30).getBlockData()).getPower());
    }

    @Test
    void onlyTheOwnerAndSharedPlayersUseDevicesAndTechnologyGatesPlacing() throws Exception {
        run("join Olga", "join Nick", "join Sam");
        // Placed by the owner; the second player has no sharing rights yet.
        place("Olga", "BREWING_STAND &6&lResearch Lab", 300, 64, 0);
        run("Nick use 300 64 0");
        assertEquals("[MT] You are not authorized to use this device.", lastMessage("Nick"));
        run("Nick break 300 64 0");
        assertEquals("[MT] You are not authorized to break this device.", lastMessage("Nick"));
        // A refused break leaves the block in place.
        assertEquals(Material.BREWING_STAND, Bukkit.world.getBlockAt(300, 64, 0).getType());

        // The owner adds a third player through the sharing menu. That player can then open and
        // break the lab, and the broken lab returns as an item in that player's first slot.
        run("Olga cmd mt sharing", "Olga click 46", "Olga chat Sam", "Sam use 300 64 0");
        assertEquals("Research Lab", title("Sam"));
        run("Sam break 300 64 0");
        assertNull(device(300, 64, 0));
        // Only the part of the item text before the first vertical bar, the display name, is
        // compared.
        assertEquals("Research Lab", text(player("Sam").getInventory().getItem(0)).split("\\|")[0]);

        placeEmitter("Nick", 302, 64, 0);
        assertEquals("[MT] You need the Wireless Redstone technology to place a Redstone Emitter.", lastMessage("Nick"));
        assertEquals(Material.AIR, Bukkit.world.getBlockAt(302, 64, 0).getType());
        // Turning technology checks off lets the same placement succeed. The flag is set back
        // before asserting, so a failed assertion cannot leave checks off for later tests.
        setField("MineMain", "useTechnology", false);
        placeEmitter("Nick", 302, 64, 0);
        setField("MineMain", "useTechnology", true);
        assertNotNull(device(302, 64, 0));
    }

    @Test
    void devicesTheirLinksAndSettingsComeBackAfterARestart() throws Exception {
        run("join Pete", "Pete tp 400 65 0", "setblock 402 64 5 REDSTONE_LAMP");
        unlock("Pete", "Wireless Power");
        unlock("Pete", "Wireless Redstone");
        placeTransmitter("Pete", 400, 64, 0);
        placeReceiver("Pete", 401, 64, 0);
        placeEmitter("Pete", 402, 64, 0);
        placeReceiver("Pete", 400, 64, 20);
        // Links the transmitter to the far receiver with a draw of 10, and links the emitter to
        // the lamp.
        run("Pete use 400 64 0", "Pete click 11", "Pete use 400 64 20", "Pete use 400 64 0", "Pete click 15", "Pete chat 10",
                "Pete use 402 64 0", "Pete click 15", "Pete use 402 64 5");

        restart();
        // The player joins again after the restart before the world is used.
        run("join Pete");
        call(device(401, 64, 0), "addPower", 1000);
        int received = power(400, 64, 20);
        run("tick 1", "Pete use 400 64 0");
        // The far receiver gaining power, the menu's configuration and connection text, and the
        // lit lamp together show that links and settings were reloaded.
        assertEquals(received + 20, power(400, 64, 20));
        assertTrue(text(slot("Pete", 15)).contains("Current Configuration: 10 "));
        assertTrue(text(slot("Pete", 11)).contains("Connected @ 400, 64, 20"));
        assertTrue(((Lightable) Bukkit.world.getBlockAt(402, 64, 5).getBlockData()).isLit());
    }
}
