/*
 * Shows every recipe result in a six-row viewer and, for operators, lets them redraw a recipe. The
 * right side scrolls through result stacks. Clicking one runs populateRecipes, which draws its
 * first matching recipe into the 3×3 grid, stores the stack as the selection and shows its
 * crafting device at slot 38. An editor then clicks the grid, which hands the grid slots to
 * setExempCancelSlots and arms slot 2 as Confirm. Confirming turns the grid into a new
 * ShapedRecipe stored in the selection's RecipeData, and a task one tick later redraws it. The
 * selection lives on the leaderScroller instance, which its click handler, the grid components,
 * the confirm component and the scheduled tasks all share.
 */
package com.MT.xxxtrigger50xxx.Recipes;

import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.Guide.TablesMenu;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.MineUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/** The recipe viewer and editor. */
public class MineRecipes {
    /** Items added through "New Craft" that have no recipe yet. */
    public static ArrayList<ItemStack> tempItems = new ArrayList<ItemStack>();
    /** Each player's last filter, so "Last" can reopen it. */
    private static HashMap<UUID, String> lastFilter = new HashMap<UUID, String>();
    /**
     * The grid is row-major 3×3; populateRecipes draws into these slots by starting at 10 and
     * moving down 9 per row, and confirm reads rows back by the ranges 10–12, 19–21 and 28–30.
     */
    private static final int[] gridSlots = {10, 11, 12, 19, 20, 21, 28, 29, 30};
    /**
     * Twelve slots, so each page lists twelve stacks; slot 14 comes first, which is where a forced
     * stack lands on page one.
     */
    private static final int[] scrollingSlots = {14, 15, 16, 23, 24, 25, 32, 33, 34, 41, 42, 43};

    /**
     * Gives one entry per stored RecipeData, in getALLRecipeData order.
     */
    public static ArrayList<ShapedRecipe> getRecipes() {
        ArrayList<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
        for (RecipeData data : RecipeData.getALLRecipeData()) {
            recipes.add(data.getRecipe());
        }
        return recipes;
    }

    /** Where the recipe is crafted, "None" without one; editors also see its ID. */
    public static ItemStack getCraftedAtStack(RecipeData data, boolean canEdit) {
        // A null data, or one without a device, shows "None"; the ID line is added only for
        // editors, and only when data exists.
        String device = data == null || data.getCraftingDevice() == null ? "None" : data.getCraftingDevice();
        ArrayList<String> lore = TUItems.basicLore(MineUtil.colon(" Crafted At", device));
        if (canEdit && data != null) lore.add(MineUtil.colon(" Recipe ID", data.getRecipeID()));
        return TUItems.createItem(Material.CRAFTING_TABLE, MineItems.goldBold() + "Crafting Device", lore);
    }

    /**
     * Opens the viewer on the recipes made at the filter's device, or all of them with "All"; "Last"
     * is the player's last filter. The forced stack is listed first and selected.
     */
    public static void openRecipeViewer(Player player, String filter, String from, ItemStack forcedStack) {
        MainMenu.lastMenu.put(player.getUniqueId(), "Recipes");
        // "Last" falls back to "All" for a player with no stored filter, and the resolved filter
        // is stored again, so "Last" keeps meaning the latest real filter.
        if (filter.equals("Last")) filter = lastFilter.getOrDefault(player.getUniqueId(), "All");
        lastFilter.put(player.getUniqueId(), filter);
        // Only operators can edit; every editing check below reads this value.
        boolean canEdit = player.isOp();

        ArrayList<ItemStack> deviceStacks = new ArrayList<ItemStack>();
        // The forced stack goes first so it sits on page one at slot 14, where populateRecipes
        // looks for it to add the glow.
        if (forcedStack != null) deviceStacks.add(forcedStack);
        for (RecipeData data : RecipeData.getALLRecipeData()) {
            // contains uses ItemStack equality, so two recipes with the same result list it once,
            // and a result equal to the forced stack isn't listed twice. A recipe whose crafting
            // device is null appears only under "All".
            if ((filter.equals("All") || filter.equals(data.getCraftingDevice())) && !deviceStacks.contains(data.getResult())) {
                deviceStacks.add(data.getResult());
            }
        }
        // Items from "New Craft" follow under every filter and for every player, since tempItems
        // is static.
        deviceStacks.addAll(tempItems);
        // The New Craft star comes last, after every result and temp item.
        if (canEdit) deviceStacks.add(TUItems.createItem(Material.NETHER_STAR, MineItems.greenBold() + "New Craft",
                TUItems.basicLore(MineUtil.colon(" Click", "Add the item on your cursor"))));

        ItemStack oPane = MainMenu.createGoldPane();
        ArrayList<TUIComponent> recipeComps = new ArrayList<TUIComponent>();
        leaderScroller face = new leaderScroller(MineItems.goldBold() + "Recipes", 6, forcedStack, deviceStacks,
                recipeComps, canEdit, oPane, filter, from);
        ArrayList<Integer> scrolling = new ArrayList<Integer>();
        for (int slot : scrollingSlots) {
            scrolling.add(slot);
        }
        // Panes go on every slot outside the list; the grid, confirm, crafted-at, info, return and
        // arrow components added below use some of the same slots.
        for (int slot = 0; slot < 54; slot++) {
            if (!scrolling.contains(slot)) face.addComponent(new TUIComponent(slot, oPane));
        }
        for (int slot : gridSlots) {
            // An editor's click on the grid while an item is selected starts editing its recipe.
            TUIComponent comp = new TUIComponent(slot, new ItemStack(Material.AIR)) {
                @Override
                public void onLeftClick(Player player) {
                    // Nothing happens for non-editors or before an item is picked, since confirm
                    // needs a selected result.
                    if (!canEdit || face.selected == null) return;
                    ArrayList<Integer> exempt = new ArrayList<Integer>();
                    for (TUIComponent cell : recipeComps) {
                        exempt.add(cell.getSlot());
                        // The "No Recipe" barrier is cleared so it isn't read back as an
                        // ingredient on confirm.
                        if (cell.getLinkedStack().getType() == Material.BARRIER) {
                            cell.setLinkedStack(new ItemStack(Material.AIR));
                            cell.createItemStack();
                        }
                    }
                    // All nine grid slots are handed to setExempCancelSlots; a new selection or a
                    // confirm hands it an empty list again.
                    face.setExempCancelSlots(exempt);
                    // Turning slot 2 into lime concrete arms it, because confirmRecipeComp acts
                    // only when its stack is lime concrete.
                    face.getComponent(2).setLinkedStack(TUItems.createItem(Material.LIME_CONCRETE, MineItems.greenBold() + "Confirm Recipe"));
                    face.getComponent(2).createItemStack();
                }
            };
            recipeComps.add(comp);
            face.addComponent(comp);
        }
        // Slot 2 starts as a pane, so the confirm button stays inert until a grid click arms it.
        face.addComponent(new confirmRecipeComp(2, oPane, canEdit, face, oPane, recipeComps));
        // Shows "None" until something is selected.
        face.addComponent(new TUIComponent(38, getCraftedAtStack(null, canEdit)));
        face.addComponent(MineUtil.createInfoComponent(52, "Click an item to see its recipe. Ops can click the grid to change it, place the ingredients and confirm."));
        face.addComponent(new TUIComponent(49, MainMenu.createReturnArrow()) {
            @Override
            public void onLeftClick(Player player) {
                // The origin given to openRecipeViewer picks the return target; "Main Menu", which
                // the /mt recipes command passes, and any other value go to the guide menu.
                if (from.equals("Items")) {
                    ItemMenu.openItemMenu(player);
                } else if (from.equals("Tables")) {
                    TablesMenu.openTablesMenu(player);
                } else {
                    MainMenu.openGuideMenu(player, null);
                }
            }
        });
        TUIComponent leftScroller = MineUtil.createLeftScroll(48);
        TUIComponent rightScroller = MineUtil.createRightScroll(50);
        face.addComponent(leftScroller);
        face.addComponent(rightScroller);
        face.setLeftComp(leftScroller);
        face.setRightComp(rightScroller);
        face.setScrollingSlots(scrolling);
        // The first page is drawn before the interface opens, and a forced selection follows one
        // tick later.
        face.updateScrolling();
        face.openInterface(player);
    }

    /**
     * The viewer's interface, holding the list it scrolls and the current selection; the grid
     * components, confirm component and scheduled tasks read and write selected and selectedData
     * on it.
     */
    static class leaderScroller extends TUInterfaceScrolling {
        /**
         * Holds a clone of the clicked list stack, or the forced stack itself, and stays null
         * until the first pick.
         */
        ItemStack selected = null;
        /**
         * Can be null when the selection has no stored RecipeData; confirm then creates one.
         */
        RecipeData selectedData = null;
        private final ArrayList<ItemStack> deviceStacks;
        private final ItemStack forcedStack;
        private final ArrayList<TUIComponent> recipeComps;
        private final boolean canEdit;
        private final ItemStack oPane;
        /**
         * The filter and origin are kept so a New Craft click can reopen the viewer as it was.
         */
        private final String aFilter;
        private final String from;

        public leaderScroller(String name, int rows, ItemStack forcedStack, ArrayList<ItemStack> deviceStacks, ArrayList<TUIComponent> recipeComps, boolean canEdit,
                ItemStack oPane, String aFilter, String from) {
            this.forcedStack = forcedStack;
            this.deviceStacks = deviceStacks;
            this.recipeComps = recipeComps;
            this.canEdit = canEdit;
            this.oPane = oPane;
            this.aFilter = aFilter;
            this.from = from;
            super(name, rows);
            // The grid components don't exist yet while the constructor runs, so the forced
            // selection is scheduled one tick later, after openRecipeViewer has added them and
            // opened the interface.
            if (forcedStack != null) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(),
                        new forcedSelect(this, forcedStack, canEdit), 1);
            }
        }

        @Override
        public ItemStack defineScrolling(int index) {
            // Indexes past the end return null, leaving the rest of the last page empty.
            if (deviceStacks.size()>index) {
                return deviceStacks.get(index);
            }
            return null;
        }

        /**
         * Draws the first recipe whose result equals the item, or shares its display name, into the
         * grid, and returns true if one was drawn. A match whose ingredients are all air is skipped,
         * so a later match may be drawn.
         */
        final boolean populateRecipes(ItemStack item) {
            boolean hasRecipe = false;
            for (ShapedRecipe recipe : new ArrayList<>(MineRecipes.getRecipes())) {
                boolean foundbyName = false;
                // Names are compared only when both stacks have one, so two unnamed stacks match
                // only through full equality.
                if (recipe.getResult().getItemMeta().hasDisplayName() && item.getItemMeta().hasDisplayName()) {
                    if (item.getItemMeta().getDisplayName().equals(recipe.getResult().getItemMeta().getDisplayName())) {
                        foundbyName = true;
                    }
                }
                if (recipe.getResult().equals(item) || foundbyName) {
                    boolean hasOnlyAir = true;
                    Map<Character, ItemStack> ingredientMap = recipe.getIngredientMap();
                    for (ItemStack ingredient : ingredientMap.values()) {
                        if (ingredient != null && ingredient.getType() != Material.AIR) {
                            hasOnlyAir = false;
                            break;
                        }
                    }
                    // An all-air match is skipped and the search goes on with the next recipe.
                    if (hasOnlyAir) continue;
                    hasRecipe = true;

                    String[] shape = recipe.getShape();
                    int invSlot = 10;
                    for (int row = 0; row < 3; row++) {
                        for (int slot = 0; slot < 3; slot++) {
                            ItemStack ingStack = new ItemStack(Material.AIR);
                            // Rows shorter than three, missing rows and blank cells give air, so a
                            // drawn recipe overwrites all nine cells and nothing of the previous
                            // drawing stays.
                            if (shape.length > row && shape[row].length() > slot) {
                                if (shape[row].charAt(slot) != ' ') {
                                    ingStack = recipe.getIngredientMap().get(shape[row].charAt(slot));
                                    if (ingStack.getType().equals(Material.WATER_BUCKET)) {
                                        if (ingStack.getItemMeta().hasDisplayName()) {
                                            // A liquid ingredient is a water bucket whose stripped
                                            // display name holds colon-separated fields, field 1
                                            // the liquid and field 2 the amount. For example,
                                            // "LIQUID:Oil:100" is shown as "Requires 100 oil" with
                                            // a note about a liquid connection.
                                            if (ingStack.getItemMeta().getDisplayName().contains("LIQUID")) {
                                                String nameSTR = ChatColor.stripColor(
                                                        ingStack.getItemMeta().getDisplayName());
                                                ItemMeta im = ingStack.getItemMeta();
                                                String liqType =nameSTR.split(":")[1].toLowerCase();
                                                String amount = nameSTR.split(":")[2];
                                                im.setDisplayName(ChatColor.AQUA+""+ChatColor.BOLD+"Requires "+amount+" "+liqType);
                                                im.setLore(MineUtil.wrapText("You will need to supply a liquid connection ("+liqType+")"+" " +
                                                        "to the assembler for this recipe.", 45, ChatColor.GRAY));
                                                ingStack.setItemMeta(im);
                                            }
                                        }
                                    }
                                }
                            }
                            // invSlot walks 10, 11 and 12, then jumps at each row's end to 10 + 9
                            // × (row + 1), which is 19 and then 28.
                            TUIComponent comp = getComponent(invSlot);
                            comp.setLinkedStack(ingStack);
                            comp.createItemStack();
                            invSlot++;
                        }
                        invSlot = 10+((row+1)*9);
                    }
                    // Only the first drawable match is shown.
                    break;
                }
            }
            if (forcedStack != null) {
                int slot = 0;
                // Only slots 14 and 15 are searched; the forced stack is listed first, so on page
                // one it sits at 14, and slot 0 serves as the "not found" mark since it isn't a
                // list slot.
                for (int i = 14; i <= 15; i++) {
                    if (TUItems.isValid(getInv().getItem(i))) {
                        ItemStack stack = getInv().getItem(i);
                        if (stack.equals(forcedStack)) {
                            slot = i;
                            break;
                        }
                    }
                }
                if (slot != 0) {
                    TUMaths.addGlow(getInv().getItem(slot));
                }
            }
            // When nothing matched, the grid is left as it was and false is returned;
            // scrollingActionClick clears the grid in that case.
            return hasRecipe;
        }

        @Override
        public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {
            if (item.getItemMeta().hasEnchant(Enchantment.KNOCKBACK)) return;
            if (TUItems.hasName(item, "New Craft", false, false)) {
                if (!canEdit) return;
                // With isFree set, editors get a refusal sound and message, and nothing is added.
                if (MineMain.isFree) {
                    player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 0.5f, 1);
                    player.sendMessage(ChatColor.YELLOW+"You cannot add crafts in the free version. Please consider getting premium! :)");
                    return;
                }

                ItemStack stack = event.getCursor();
                if (TUItems.isValid(stack)) {
                    // The cursor stack is cloned into the shared tempItems, and the viewer reopens
                    // with the same filter, origin and forced stack so the new item appears after
                    // the recipe results.
                    MineRecipes.tempItems.add(stack.clone());
                    player.playSound(player.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 0.5f, 1);
                }
                MineRecipes.openRecipeViewer(player, aFilter, from, forcedStack);
                return;
            }

            boolean hasRecipe = populateRecipes(item);


            if (!hasRecipe) {
                // With no recipe, the grid is emptied and slot 20, the grid's centre, gets a "No
                // Recipe" barrier; editors also see a hint to add one.
                for (TUIComponent comp2 : recipeComps) {
                    comp2.setLinkedStack(new ItemStack(Material.AIR));
                    comp2.createItemStack();
                }
                TUIComponent comp2 = getComponent(20);
                if (canEdit) {
                    comp2.setLinkedStack(TUItems.createItem(Material.BARRIER, ChatColor.YELLOW + "" + ChatColor.BOLD + "No Recipe",
                            TUItems.basicLore(" " + MineUtil.colon("Left Click", "Add Recipe"))));
                } else {
                    comp2.setLinkedStack(TUItems.createItem(Material.BARRIER, ChatColor.YELLOW + "" + ChatColor.BOLD + "No Recipe",
                            null));
                }
                comp2.createItemStack();
            }

            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1);
            // A new pick resets any grid slots that an earlier grid click handed to
            // setExempCancelSlots.
            setExempCancelSlots(new ArrayList<Integer>());
            // The page is redrawn before the clicked slot is read for the selection.
            updateScrolling();
            // The selection is cloned before the glow is added below, so selected doesn't carry
            // the glow.
            selected = getInv().getItem(event.getSlot()).clone();
            // getRecipeData can return null, and getCraftedAtStack then shows "None" on slot 38.
            selectedData = RecipeData.getRecipeData(selected);
            TUMaths.addGlow(getInv().getItem(event.getSlot()));
            // Putting the pane back on slot 2 disarms any Confirm left from an earlier grid click.
            getComponent(2).setLinkedStack(oPane);
            getComponent(2).createItemStack();
            getComponent(38).setLinkedStack(MineRecipes.getCraftedAtStack(selectedData, canEdit));
            getComponent(38).createItemStack();
        }
    }

    /**
     * Runs one tick after the viewer opens with a forced stack, and selects it the same way a confirm
     * redraws: the grid, the selection and the crafted-at button.
     */
    static class forcedSelect implements Runnable {
        private final leaderScroller face;
        private final ItemStack forcedStack;
        private final boolean canEdit;

        forcedSelect(leaderScroller face, ItemStack forcedStack, boolean canEdit) {
            this.face = face;
            this.forcedStack = forcedStack;
            this.canEdit = canEdit;
        }

        @Override
        public void run() {
            // populateRecipes also gives the forced stack its glow at slot 14 or 15; the grid
            // cells start as air, so nothing needs clearing when no recipe matches.
            face.populateRecipes(forcedStack);
            // Holds the forced stack itself, not a clone.
            face.selected = forcedStack;
            face.selectedData = RecipeData.getRecipeData(forcedStack);
            face.getComponent(38).setLinkedStack(MineRecipes.getCraftedAtStack(face.selectedData, canEdit));
            face.getComponent(38).createItemStack();
        }
    }

    //confirm recipe
    static class confirmRecipeComp extends TUIComponent {
        private final boolean canEdit;
        private final leaderScroller face;
        private final ItemStack oPane;
        private final ArrayList<TUIComponent> recipeComps;

        public confirmRecipeComp(int index, ItemStack i, boolean canEdit,
                leaderScroller face, ItemStack oPane, ArrayList<TUIComponent> recipeComps) {
            this.canEdit = canEdit;
            this.face = face;
            this.oPane = oPane;
            this.recipeComps = recipeComps;
            super(index, i);
        }

        @Override
        public void onLeftClick(Player p) {
            if (!canEdit) return;
            // The sound plays on every editor click, whether or not the button is armed.
            p.playSound(p.getLocation(), Sound.BLOCK_BEACON_DEACTIVATE, 0.5f, 1);
            // The button acts only when armed, and only a grid click turns it into lime concrete.
            if (getLinkedStack().getType().equals(Material.LIME_CONCRETE)) {
                // A temp item that gets a recipe is taken off tempItems.
                if (MineRecipes.tempItems.contains(face.selected)) {
                    MineRecipes.tempItems.remove(face.selected);
                }
                RecipeData data = RecipeData.getRecipeData(face.selected);
                // An item with no RecipeData gets a new one with the ID "Custom Recipe".
                if (data == null) {
                    data = new RecipeData();
                    data.setRecipeID("Custom Recipe");
                }
                setLinkedStack(oPane);
                createItemStack();
                face.setExempCancelSlots(new ArrayList<Integer>());
                // The recipe key comes from the data's file name in the plug-in's namespace, and
                // the result is a copy of the selection.
                ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(MineMain.getPlugin(),
                        data.getFileName()), face.selected.clone());
                HashMap<ItemStack, Character> ingKeys = new HashMap<>();
                // Nine letters are enough, because the grid has nine cells, so at most nine
                // distinct stacks each need one.
                ArrayList<Character> charList = new ArrayList<Character>();
                charList.add('A');
                charList.add('B');
                charList.add('C');
                charList.add('D');
                charList.add('E');
                charList.add('F');
                charList.add('G');
                charList.add('H');
                charList.add('I');
                //register chars
                for (TUIComponent comp : recipeComps) {
                    ItemStack newIngStack = getTuface().getInv().getItem(comp.getSlot());
                    if (TUItems.isValid(newIngStack)) {
                        if (!ingKeys.containsKey(newIngStack)) {
                            ingKeys.put(newIngStack, charList.get(0));
                            charList.remove(0);
                        }
                    }
                }

                String row1 = "";
                String row2 = "";
                String row3 = "";

                // Cells are read in gridSlots order, so each row string gets its three characters
                // left to right, with a space for an empty cell; the example above gives "A A", "
                // B " and "   ".
                for (TUIComponent comp : recipeComps) {
                    ItemStack newIngStack = getTuface().getInv().getItem(comp.getSlot());
                    Character car = ' ';
                    if (TUItems.isValid(newIngStack)) {
                        car = ingKeys.get(newIngStack);
                    }
                    if (comp.getSlot() >= 10 && comp.getSlot() <= 12) {
                        row1 = row1 + car;
                    }
                    if (comp.getSlot() >= 19 && comp.getSlot() <= 21) {
                        row2 = row2 + car;
                    }
                    if (comp.getSlot() >= 28 && comp.getSlot() <= 30) {
                        row3 = row3 + car;
                    }
                }

                recipe.shape(row1, row2, row3);


                for (ItemStack stack : new ArrayList<>(ingKeys.keySet())) {
                    char car = ingKeys.get(stack);
                    // RecipeChoice.ExactChoice ties each letter to the exact stack that was
                    // placed, not just its material.
                    recipe.setIngredient(car, new RecipeChoice.ExactChoice(stack));
                }
                data.setRecipe(recipe);
                // Only recipes made at a "Crafting Table" are re-registered with the server's own
                // crafting; the rest are only stored in their data.
                if (data.getCraftingDevice() != null && data.getCraftingDevice().equals("Crafting Table")) {
                    data.removeMCCraftingRecipe();
                    data.registerMCCraftingRecipe();
                }
                // The selected result is captured, so the redraw one tick later selects it again.
                if (face.selected != null) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(),
                            new confirmRedraw(face, face.selected, data, canEdit), 1);
                }
            }
        }
    }

    /**
     * Does the same as forcedSelect, but takes the RecipeData the confirm just wrote into rather
     * than looking it up by stack.
     */
    static class confirmRedraw implements Runnable {
        private final leaderScroller face;
        private final ItemStack forcedStack;
        private final RecipeData data;
        private final boolean canEdit;

        confirmRedraw(leaderScroller face, ItemStack forcedStack, RecipeData data, boolean canEdit) {
            this.face = face;
            this.forcedStack = forcedStack;
            this.data = data;
            this.canEdit = canEdit;
        }

        @Override
        public void run() {
            // populateRecipes looks the selection up again in the stored recipe data to draw the
            // grid.
            face.populateRecipes(forcedStack);
            face.selected = forcedStack;
            face.selectedData = data;
            face.getComponent(38).setLinkedStack(MineRecipes.getCraftedAtStack(face.selectedData, canEdit));
            face.getComponent(38).createItemStack();
        }
    }
}
