/*
 * Runs a grid-powered device that forwards power to one linked PowerReceiver on each action tick.
 * The player picks the receiver by right-clicking a block from menu slot 11 and types the amount
 * to send in chat from slot 15. Both values are stored on the instance and read by action. Each
 * run recomputes a distance-based transmission cost and takes the smaller of the receiver's need
 * and the configured draw. If the grid can cover that amount plus the cost, the amount goes to the
 * receiver and the grid is charged for both. addDevice registers the class, its technology, guide
 * entry and crafting recipe.
 */
package com.MT.xxxtrigger50xxx.Devices.Utility;

import com.MT.triggersUtility.ChatInput;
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

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class PowerTransmitter extends Device {

    private static final long serialVersionUID = -1111109111254171315L;
    /**
     * Upper bound on what one action run sends; while it is 0, action skips the transfer entirely.
     */
    private int powerDraw = 0; // The amount of power the player wants to send.
    /**
     * Recomputed in action as the 2D Manhattan distance to the receiver divided by 10 with integer
     * division, so 25 blocks costs 2 and anything under 10 blocks costs 0.
     */
    private int transmissionCost = 0; // The transmission cost.

    private static String classSpacedNamed = "Power Transmitter";
    public PowerTransmitter(Location loc) {
        super(loc);
        setMaterial("NOTE_BLOCK");
        deviceName = classSpacedNamed;
        setActionTimer(1);
        setOpenable(true);
        setStoreForm(false);
        // Both power values start at 0; action sets the action power to the amount actually sent
        // plus the cost on each successful transfer.
        setIdlePower(0);
        setActionPower(0);
        setUseUI(true);
    }

    @Override
    public ArrayList<String> stackDescription() {
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("- This device is linked to a power receiver.");
        lore.add("- It sends a configured amount of power to the reciever.");
        lore.add("- The further the distance the more power that is needed.");
        lore.add("- Batteries always discharge first on the power grid.");
        lore.add("- So this will only use its power if its needed.");
        return lore;
    }

    /** The reciever location */
    private String reciever = null;

    /**
     * Lays out a 27-slot menu: slot 13 shows the configured draw and any fail reason, slot 11 the
     * receiver link, slot 15 the draw and cost. Every other slot is filled with gold panes.
     */
    @Override
    public void updateUI() {
        ArrayList<String> lore = new ArrayList<String>();
        lore.add(MineUtil.colon(" Power Set",powerDraw+""));
        // A fail reason of null or the literal "None" counts as no failure and adds no red line.
        if (getFailReason() != null && !getFailReason().equals("None") ) {
            lore.add(" ");
            lore.add(" " + ChatColor.RED + getFailReason());
        }
        ItemStack powerStack = TUItems.createItem(Material.OBSERVER, MineItems.goldBold() + "Power Usage", lore);
        powerStack = TUItems.setModelData(powerStack, 9531);
        Inventory inv = getInventory();
        inv.setItem(13, powerStack);

        // One lore list is cleared and refilled for each of the three items rather than allocating
        // a new one.
        lore.clear();
        if (reciever == null) {
            lore.add(MineUtil.colon(" Click" ,"Create Connection"));
        }else {
            lore.add(MineUtil.colon(" Click" ,"Change Connection"));
            lore.add(" ");
            // The stored receiver string is parsed back to a Location only to format it for
            // display.
            lore.add(ChatColor.GRAY + "  > Connected @ " + TUMaths.locationStringBasic(TUMaths.getStringLocation(reciever)));
        }
        ItemStack connectionStack = TUItems.createItem(Material.GRAY_CONCRETE,  MineItems.goldBold() + "Reciever Connection", lore);
        inv.setItem(11, connectionStack );


        lore.clear();
        lore.add(MineUtil.colon(" Click" ,"Change Transmission"));
        lore.add(" ");
        lore.add(MineUtil.colon(" Current Configuration" ,powerDraw + " "));
        lore.add(MineUtil.colon(" Transmission Cost" ,transmissionCost + " "));
        ItemStack transmissionStack = TUItems.createItem(Material.GREEN_CONCRETE,  MineItems.goldBold() + "Transmission Configuration", lore);
        inv.setItem(15, transmissionStack);


        ItemStack gPane = MainMenu.createGoldPane();
        // Covers slots 0 to 26 inclusive, skipping the three button slots so their items are not
        // overwritten.
        for (int i = 0; i <= 26; i++) {
            if (i == 13 || i == 11 || i == 15) {continue;}
            inv.setItem(i, gPane );
        }
    }

    /**
     * Parses the stored string on each call; nothing is cached.
     */
    private Location getRecieverLocation() {
        return TUMaths.getStringLocation(reciever);
    }

    @Override
    public void visualUpdate(boolean nearbyPlayer) {
        visualIconUpdate(nearbyPlayer,Material.REDSTONE_BLOCK,1);
    }

    /**
     * Does nothing without a grid. The cost is refreshed whenever a receiver is linked, even if
     * the draw is 0.
     */
    @Override
    public void action()
    {
        if (getGrid() != null) {

            // Set Transmission Cost.
            if (reciever != null) {
                transmissionCost = TUMaths.get2DManhattanDistance(getRecieverLocation(), getLocation() )/10;
            }

            if (powerDraw != 0 && reciever != null) {
                // Cleared at the start of each transfer attempt, so the flag is true only on ticks
                // where power actually moved.
                setConsumingPower(false);

                int amountToConsume = 0;
                // Looks the device up at the stored location each tick, so a receiver that was
                // broken or replaced is noticed on the next run.
                Device device = Device.getDevice(TUMaths.getStringLocation(reciever));
                if (device instanceof  PowerReceiver) {
                    PowerReceiver pr = (PowerReceiver) device;

                    int needed = pr.getNeededPower();

                    // Sends the smaller of draw and need, e.g. draw 50 and need 30 gives 30, while
                    // draw 20 and need 30 gives 20.
                    if (powerDraw >= needed) {
                        amountToConsume = needed;
                    }else {
                        amountToConsume = powerDraw;
                    }

                    // The grid must hold the amount plus the cost, e.g. 32 for 30 sent with cost
                    // 2. Otherwise nothing is sent at all, and a need of 0 sends nothing either.
                    if (amountToConsume > 0 && getGrid().hasPower(amountToConsume + transmissionCost)) {
                        pr.addPower(amountToConsume);
                        getGrid().consumePower(this, amountToConsume + transmissionCost);
                        setConsumingPower(true);
                        // Records the real cost of this tick, replacing the 0 set in the
                        // constructor.
                        setActionPower(amountToConsume + transmissionCost);
                    }

                }else {// No device or not a power reciever, so the connection is dropped.
                    // Dropping the link stops later ticks from repeating the lookup until the
                    // player links again.
                    reciever = null;
                }

            }
        }
    }

    @Override
    public void onUIClick(InventoryClickEvent event)
    {
        Player player = (Player) event.getWhoClicked();
        // Slot 11 starts a right-click prompt for choosing the receiver.
        if (event.getSlot() == 11) {
            player.closeInventory();

            // Accepts only a block holding a PowerReceiver. Clicking any other block either aborts
            // when nothing is linked or removes the existing link.
            class blockInput extends RightClickBlockInput{
                public blockInput(String startMessage) {
                    super(startMessage);
                }

                @Override
                public void inputAction(Block t) {

                    String strLoc = TUMaths.locationString(t);

                    Device device = Device.getDevice(t);
                    if (device != null) {
                        if (device instanceof  PowerReceiver) {
                            reciever = strLoc;
                            MineUtil.sendMessage(player, "Receiver has been connected!");
                            return;
                        }
                    }

                    if (reciever == null) {
                        MineUtil.sendWarning(player, "No receiver selected process aborted.");
                    }else {
                        MineUtil.sendWarning(player, "Receiver connection was removed.");
                        reciever = null;
                    }



                }
            }

            blockInput input = new blockInput(ChatColor.GREEN + "Right click a reciever device to make a connection!");
            input.start(player);
        }

        // Slot 15 starts a numeric chat prompt for the draw.
        if (event.getSlot() == 15) {
            player.closeInventory();

            class chatInput extends ChatInput{
                public chatInput(String startMessage, boolean numbersOnly) {
                    super(startMessage, numbersOnly);
                }

                @Override
                public void inputAction(String t) {
                    // Stores the typed number, then rebuilds and reopens the menu so the new value
                    // shows at once.
                    powerDraw = Integer.valueOf(t);
                    MineUtil.sendMessage(player, "Desired power draw has been configured!");
                    updateUI();
                    player.openInventory(getInventory());
                }
            }

            chatInput input = new chatInput("Enter the desired amount of power you want to send now!", true);
            input.start(player);
        }
    }

    /**
     * Maps the display name to this class so devices of this type can be created by name.
     */
    public static void addDevice() {
        MinetorioListener.deviceClasses.put(classSpacedNamed, PowerTransmitter.class);

        TechTree.addTechnology("Wireless Power", TechTree.getScienceStacks(20, 20, 0, 20, 0, 0, 0),
                TechTree.createRequirementList("Wireless Redstone", "Power Transmission I", null),
                "The unlocks two devices that allow you to send and recieve power wirelessly.",
                TUItems.basicLore(classSpacedNamed, "Power Reciever"));

        // A device built with a null location is used only to obtain its item stack.
        ItemMenu.registerDeviceStack(classSpacedNamed,ItemMenu.Category.POWER, new PowerTransmitter(null).getDeviceStack(), false);

        ItemStack stack = new PowerTransmitter(null).getDeviceStack();
        RecipeData data = RecipeData.getRecipeData(stack);
        // Builds and configures a recipe only when none is already stored for this stack.
        if (data == null) {
            data = new RecipeData();
            ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(MineMain.getPlugin(), data.getFileName()), stack);
            // Seven iron plates surround an ender pearl at top centre and an electronic circuit in
            // the middle.
            recipe.shape(new String[] { "IPI", "IEI", "III" });
            recipe.setIngredient('I', new RecipeChoice.ExactChoice(MineItems.getIndustrialComponent("Iron Plate")));
            recipe.setIngredient('P', Material.ENDER_PEARL);
            recipe.setIngredient('E', new RecipeChoice.ExactChoice(MineItems.getIndustrialComponent("Electronic Circuit")));
            data.setRecipe(recipe);
            data.setCraftingDevice("Advanced Assembler");
            data.setPremiumRecipe(true);
            data.setRecipeID(ChatColor.stripColor(stack.getItemMeta().getDisplayName()));
        }

    }
}
