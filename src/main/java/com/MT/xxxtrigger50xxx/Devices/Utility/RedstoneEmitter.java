/*
 * Runs a grid-powered device that switches a set of linked blocks on while it is powered and off
 * when power runs out. Links persist as location strings in connectedLocations. They are parsed
 * into the transient bakedLocations cache, which action, the menu and the power calculation
 * iterate. Each action run rebuilds that cache when its size no longer matches the stored set and
 * shows links as yellow concrete to players in showConnections. While a player is within
 * MineMain.distantDistance, each run also charges the grid a distance-based cost and opens, lights
 * or powers every linked block. Menu slot 11 clears all links, and slot 15 starts a right-click
 * prompt that toggles one link.
 */
package com.MT.xxxtrigger50xxx.Devices.Utility;

import com.MT.triggersUtility.RightClickBlockInput;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.MinetorioListener;
import com.MT.xxxtrigger50xxx.Recipes.RecipeData;
import com.MT.xxxtrigger50xxx.Technology.TechTree;

import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.AnaloguePowerable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Lightable;
import org.bukkit.block.data.Openable;
import org.bukkit.block.data.Powerable;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class RedstoneEmitter extends Device {

    private static final long serialVersionUID = -3929409111254171315L;
    /**
     * Last value computed by getPowerNeeded, kept only for the menu. Clearing the links resets it
     * to 0.
     */
    private int lastPower = 0;
    private static String classSpacedNamed = "Redstone Emitter";
    /**
     * The persisted form of the links, keyed by TUMaths.locationString so a block is matched by
     * string equality.
     */
    private HashSet<String> connectedLocations = new HashSet<String>();
    public RedstoneEmitter(Location loc) {
        super(loc);
        setMaterial("REDSTONE_LAMP");
        deviceName = classSpacedNamed;
        setActionTimer(1);
        setOpenable(true);
        setStoreForm(false);
        setIdlePower(0);
        // Starts at 1; getPowerNeeded overwrites it with the real total on each powered tick.
        setActionPower(1);
        setUseUI(true);
    }

    @Override
    public ArrayList<String> stackDescription() {
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("- This device is linked to redstone.");
        lore.add("- Powers redstone if the device is powered.");
        lore.add("- Device power depends on distance to connected redstone.");
        lore.add("- Can have multiple connections.");
        return lore;
    }

    /**
     * Builds a 27-slot menu: slot 13 shows cost and link count, slot 11 lists links and clears
     * them, slot 15 adds or removes one. All other slots get gold panes.
     */
    @Override
    public void updateUI() {

        ArrayList<String> lore = new ArrayList<String>();

        int connections = 0;
        // bakedLocations is transient and can be null until action rebuilds it. The count comes
        // from this cache, so a link added since the last action is not counted yet.
        if (bakedLocations != null) {
            connections = bakedLocations.size();
        }

        lore.add(MineUtil.colon(" Power Needed",lastPower+""));
        lore.add(MineUtil.colon(" Connections",connections+""));
        if (getFailReason() != null && !getFailReason().equals("None") ) {
            lore.add(" ");
            lore.add(" " + ChatColor.RED + getFailReason());
        }
        ItemStack powerStack = TUItems.createItem(Material.OBSERVER, MineItems.goldBold() + "Power Usage", lore);
        powerStack = TUItems.setModelData(powerStack, 9531);
        Inventory inv = getInventory();
        inv.setItem(13, powerStack);

        if (connections != 0) {
            lore = TUItems.basicLore(MineUtil.colon(" Click" ,"Clear Connections"));
            lore.add(" ");
            lore.add(ChatColor.WHITE + " Connections");
            int count = 0;
            int over = 0;
            // Lists at most ten links and counts the rest. With 14 links, ten lines appear
            // followed by "4 more connections..".
            for (Location loc : bakedLocations) {
                count++;
                if (count > 10) {over++;} else {
                    lore.add(ChatColor.GRAY + "  > " + loc.getBlock().getType().toString() + " @ " + TUMaths.locationStringBasic(loc));
                }
            }

            if (over > 0) {
                lore.add(ChatColor.GRAY + " > " + over + " more connections..");
            }

        }else {
            lore = TUItems.basicLore(ChatColor.GRAY + " No active connections");
        }
        ItemStack connectionsStack = TUItems.createItem(Material.GRAY_CONCRETE,  MineItems.goldBold() + "Redstone Connections", lore);
        inv.setItem(11, connectionsStack );

        lore.clear();
        lore = TUItems.basicLore(MineUtil.colon(" Click" ,"Add/Remove redstone connection"));
        lore.add(" ");

        for (String str : MineUtil.wrapText("Can also be used to remove a connection, by selecting a connection that is already established. Active connections show up as yellow concrete! Once this is clicked!", 45)) {
            lore.add(" " + ChatColor.GRAY +str);
        }
        ItemStack newConnectionStack = TUItems.createItem(Material.GREEN_CONCRETE,  MineItems.goldBold() + "Add/Remove Redstone Connection", lore);
        inv.setItem(15, newConnectionStack );

        ItemStack gPane = MainMenu.createGoldPane();
        // Covers slots 0 to 26, leaving the three button slots untouched.
        for (int i = 0; i <= 26; i++) {
            if (i == 13 || i == 11 || i == 15) {continue;}
            inv.setItem(i, gPane );
        }

    }

    @Override
    public void visualUpdate(boolean nearbyPlayer) {
        visualIconUpdate(nearbyPlayer,Material.REDSTONE_BLOCK,1);
    }

    /**
     * Does nothing without a grid; both transient sets are recreated here when missing.
     */
    @Override
    public void action()
    {
        if (getGrid() != null) {

            if (showConnections == null) {
                showConnections = new HashSet<Player>();
            }

            // A size mismatch means links were added or removed since the cache was built. The old
            // cached blocks are switched off first so a removed link is not left open or powered.
            if (bakedLocations != null && connectedLocations.size() != bakedLocations.size()) {
                loseConnections();
                bakedLocations = null;
            }

            // Rebuilds the cache from the stored strings, which also covers a null cache after the
            // device is loaded.
            if (bakedLocations == null) {
                bakedLocations = new HashSet<Location>();
                for (String strLoc : connectedLocations) {
                    bakedLocations.add(TUMaths.getStringLocation(strLoc));
                }
            }

            showConnections();

            if (showConnections.size() > 0) {
                // Iterates a copy because hideConnections removes the player from the set being
                // looped over.
                for (Player player : new HashSet<Player>(showConnections)) {
                    // Viewers who changed world or moved beyond distantDistance get the real
                    // blocks sent back and stop seeing highlights.
                    if (player.getLocation().getWorld() != getLocation().getWorld() || player.getLocation().distance(getLocation()) > MineMain.distantDistance) {
                        hideConnections(player);
                    }
                }
            }

            // Power is drawn and blocks are switched only while some player is near. Otherwise the
            // linked blocks keep whatever state they last had.
            if (TUMaths.isPlayerNearby(getLocation(), MineMain.distantDistance)) { // Give and remove power
                setConsumingPower(false);
                // getPowerNeeded runs twice per tick, and each call also refreshes lastPower and
                // the action power.
                if (getGrid().hasPower(getPowerNeeded())) {
                    getGrid().consumePower(this,getPowerNeeded());
                    setConsumingPower(true);

                    // Perform a super fast power run
                    for (Location loc : bakedLocations) {
                        BlockData bd = loc.getBlock().getBlockData();
                        if (bd instanceof Openable) {
                            Openable openable = (Openable) bd;
                            if (openable.isOpen() == false) {
                                loc.getWorld().playSound(loc, Sound.BLOCK_IRON_DOOR_OPEN, 1, 1 );
                            }
                            openable.setOpen(true);
                            loc.getBlock().setBlockData(openable);
                        }else if (bd instanceof Lightable) {
                            Lightable light = (Lightable) bd;
                            light.setLit(true);
                            loc.getBlock().setBlockData(light);
                        }else if (bd instanceof Powerable) {
                            Powerable power = (Powerable) bd;
                            power.setPowered(true);
                            loc.getBlock().setBlockData(power);
                        }else if (loc.getBlock().getType().equals(Material.REDSTONE_WIRE)) {
                            AnaloguePowerable ap = (AnaloguePowerable) bd;
                            ap.setPower(15);
                            loc.getBlock().setBlockData(ap);
                        }
                    }

                }else {
                    // Running short switches off every linked block at once, and the fail reason
                    // shows in the menu.
                    setFailReason("Not enough power");
                    loseConnections();
                }
            }

        }
    }

    /**
     * Sends each online viewer a client-only yellow concrete block at every link, leaving the real
     * world unchanged. Viewers who are null or offline are dropped from the set instead.
     */
    private void showConnections() {

        BlockData tagged = Bukkit.createBlockData(Material.YELLOW_CONCRETE);

        for (Player player : new HashSet<Player>(showConnections)) {
            if (player != null && player.isOnline()) {
                for (Location loc : bakedLocations) {
                    player.sendBlockChange(loc,tagged);
                }
            }else {
                showConnections.remove(player);
            }
        }
    }

    /**
     * Resends the real block data at each cached link, undoing the fake yellow concrete for this
     * player only.
     */
    private void hideConnections(Player player) {

        for (Location loc : bakedLocations) {
            player.sendBlockChange(loc,loc.getBlock().getBlockData());
        }
        showConnections.remove(player);
    }


    /**
     * Each link costs 1 plus its 2D Manhattan distance divided by 10. Links at distances 5 and 23
     * give (1+0)+(1+2)=4.
     */
    private int getPowerNeeded() {
        int power = 0;
        for (Location loc : bakedLocations) {
            power = power + 1 + (TUMaths.get2DManhattanDistance(loc, this.getLocation() ) /10);
        }
        lastPower = power;
        setActionPower(power);
        return power;
    }

    /** Baked locations for fast access*/
    private transient HashSet<Location> bakedLocations = new HashSet<Location>();

    /**
     * Removing the device switches its linked blocks off so none stay open or powered.
     */
    @Override
    public void onDeviceRemove() {
        loseConnections();
    }

    private void loseConnections() {
        // (power, powered, open)
        for (Location loc : bakedLocations) {
           loseConnection(loc);
        }
    }

    /**
     * Unlike the switch-on path, every matching type is cleared in turn on the same BlockData. A
     * block that is both Openable and Powerable therefore ends closed and unpowered. The close
     * sound plays only if the block was open.
     */
    private void loseConnection(Location loc) {
        BlockData bd = loc.getBlock().getBlockData();
        if (bd instanceof Openable) {
            Openable openable = (Openable) bd;
            if (openable.isOpen() == true) {
                loc.getWorld().playSound(loc, Sound.BLOCK_IRON_DOOR_CLOSE, 1, 1 );
            }
            openable.setOpen(false);
            loc.getBlock().setBlockData(openable);
        }
        if (bd instanceof Lightable) {
            Lightable light = (Lightable) bd;
            light.setLit(false);
            loc.getBlock().setBlockData(light);
        }
        if (bd instanceof Powerable) {
            Powerable powerable = (Powerable) bd;
            powerable.setPowered(false);
            loc.getBlock().setBlockData(powerable);
        }
        if (loc.getBlock().getType().equals(Material.REDSTONE_WIRE)) {
            AnaloguePowerable ap = (AnaloguePowerable) bd;
            ap.setPower(0);
            loc.getBlock().setBlockData(ap);
        }
    }

    /**
     * Only the slot 11 branch sets a sound, so the sound plays just after clearing.
     */
    @Override
    public void onUIClick(InventoryClickEvent event)
    {
        Sound sound = null;

        // Clears both the stored and cached sets, so the next action sees equal sizes of 0 and
        // skips the rebuild.
        if (event.getSlot() == 11 ) {
            sound = Sound.BLOCK_FIRE_EXTINGUISH;
            loseConnections();
            connectedLocations.clear();
            bakedLocations.clear();
            lastPower = 0;
            updateUI();
            MineUtil.sendMessage(event.getWhoClicked(), "Connections have been cleared.");
        }


        if (event.getSlot() == 15) {
            Player player = (Player) event.getWhoClicked();
            // A player already in selection mode only gets the menu closed, so no second prompt
            // starts for them.
            if (showConnections.contains(player)) {
                player.closeInventory();
                return;
            }
            player.closeInventory();

            // Adding the player before the prompt lets the next action tick show existing links as
            // yellow concrete while they choose.
            showConnections.add(player);

            // Toggles one link. An unlinked block is accepted if it is Lightable, Powerable,
            // Openable or redstone wire. A block already linked is removed and switched off.
            class blockInput extends RightClickBlockInput {

                public blockInput(String startMessage) {
                    super(startMessage);
                }

                @Override
                public void inputAction(Block t) {

                    String strLoc = TUMaths.locationString(t) ;

                    if (!connectedLocations.contains(strLoc) ) {

                        boolean valid = false;

                        BlockData bd = t.getBlockData();
                        if (bd instanceof Lightable) {
                            valid = true;
                        }else if (bd instanceof Powerable) {
                            valid = true;
                        }else if (bd instanceof Openable) {
                            valid = true;
                        }else if (t.getType().equals(Material.REDSTONE_WIRE)) {
                            valid = true;
                        }

                        if (valid) {
                            connectedLocations.add(strLoc);
                            MineUtil.sendMessage(player, "Connection has been added!");
                        }else {
                            MineUtil.sendWarning(player, "This block cannot be linked, process aborted.");
                        }

                    }else {
                        MineUtil.sendWarning(player, "Connection removed");
                        connectedLocations.remove(strLoc);
                        // Switches the block off right away instead of waiting for the cache
                        // rebuild on a later tick.
                        loseConnection(t.getLocation());
                    }
                    // The viewer's highlight ends after each pick, whether it was accepted or
                    // rejected. This uses the cache as it stood before this change.
                    hideConnections(player);
                }
            }

            blockInput input = new blockInput(ChatColor.GREEN + "Right click a powerable block to add a connection!");
            input.start(player);
        }


        if (sound != null) {
            ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), sound, 0.5f, 1);
        }

    }

    /**
     * Holds the players currently shown highlighted links. It is transient and rebuilt empty in
     * action when missing.
     */
    private transient HashSet<Player> showConnections = new HashSet<Player>(); // Whos looking at colored blocks?

    /**
     * Maps the display name to this class so devices of this type can be created by name.
     */
    public static void addDevice() {
        MinetorioListener.deviceClasses.put(classSpacedNamed, RedstoneEmitter.class);

        TechTree.addTechnology("Wireless Redstone", TechTree.getScienceStacks(10, 10, 0, 0, 0, 0, 0),
                TechTree.createRequirementList("Logistics", "Timings Technology", null),
                "The unlocks a device to transmit power wirelessly.",
                TUItems.basicLore(classSpacedNamed));

        ItemMenu.registerDeviceStack(classSpacedNamed,ItemMenu.Category.LOGISTICS, new RedstoneEmitter(null).getDeviceStack(), false);

        // A device built with a null location is used only to get its item stack.
        ItemStack stack = new RedstoneEmitter(null).getDeviceStack();
        RecipeData data = RecipeData.getRecipeData(stack);
        // Builds a recipe only when none is already stored for this stack.
        if (data == null) {
            data = new RecipeData();
            ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(MineMain.getPlugin(), data.getFileName()), stack);
            // Two quartz columns flank a column of redstone blocks on top of a row of smooth
            // stone.
            recipe.shape(new String[] { "QRQ", "QRQ", "SSS" });
            recipe.setIngredient('S', Material.SMOOTH_STONE);
            recipe.setIngredient('Q', Material.QUARTZ);
            recipe.setIngredient('R', Material.REDSTONE_BLOCK);
            data.setRecipe(recipe);
            data.setCraftingDevice("Basic Assembler");
            data.setPremiumRecipe(true);
            data.setRecipeID(ChatColor.stripColor(stack.getItemMeta().getDisplayName()));
        }
    }

}
