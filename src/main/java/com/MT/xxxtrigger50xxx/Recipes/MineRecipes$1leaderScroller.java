package com.MT.xxxtrigger50xxx.Recipes;

import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.MineUtil;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Scrolling recipe browser: the left list shows deviceStacks, the 3x3 grid in slots 10-12, 19-21
 * and 28-30 shows the selected recipe, and slot 38 shows where it is crafted.
 */
class MineRecipes$1leaderScroller extends TUInterfaceScrolling {
    ItemStack selected = null;
    RecipeData selectedData = null;
    private final ArrayList deviceStacks;
    private final ItemStack forcedStack;
    private final ArrayList recipeComps;
    private final boolean canEdit;
    private final ItemStack oPane;
    private final String aFilter;
    private final String from;

    public MineRecipes$1leaderScroller(String name, int rows, ItemStack forcedStack, ArrayList deviceStacks, ArrayList recipeComps, boolean canEdit,
                                       ItemStack oPane, String aFilter, String from) {
        this.forcedStack = forcedStack;
        this.deviceStacks = deviceStacks;
        this.recipeComps = recipeComps;
        this.canEdit = canEdit;
        this.oPane = oPane;
        this.aFilter = aFilter;
        this.from = from;
        super(name, rows);
        // Selection of a forced item is deferred one tick so it runs after the interface is set
        // up.
        if (forcedStack != null) {
            org.bukkit.Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(com.MT.xxxtrigger50xxx.MineMain.getPlugin(),
                    new MineRecipes$1leaderScroller$1(this, forcedStack, canEdit), 1);
        }
    }

    @Override
    public ItemStack defineScrolling(int index) {
        // Indexes past the list end give null, which leaves that scrolling slot empty.
        if (deviceStacks.size()>index) {
            ItemStack i = (ItemStack) deviceStacks.get(index);
            return i;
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
                if (hasOnlyAir) continue;
                hasRecipe = true;

                String[] shape = recipe.getShape();
                int invSlot = 10;
                for (int row = 0; row < 3; row++) {
                    for (int slot = 0; slot < 3; slot++) {
                        ItemStack ingStack = new ItemStack(Material.AIR);
                        if (shape.length > row && shape[row].length() > slot) {
                            if (shape[row].charAt(slot) != ' ') {
                                // The map lookup assumes every non-space letter in the shape has
                                // an ingredient.
                                ingStack = recipe.getIngredientMap().get(shape[row].charAt(slot));
                                if (ingStack.getType().equals(Material.WATER_BUCKET)) {
                                    if (ingStack.getItemMeta().hasDisplayName()) {
                                        if (ingStack.getItemMeta().getDisplayName().contains("LIQUID")) {
                                            String nameSTR = ChatColor.stripColor(
                                                    ingStack.getItemMeta().getDisplayName());
                                            ItemMeta im = ingStack.getItemMeta();
                                            // Expects a colon-separated name with at least three
                                            // parts once colours are stripped; part 1 is the
                                            // liquid type, part 2 the amount.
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
                        // Cells beyond a short shape row or row count are filled with air, so any
                        // previous recipe is cleared.
                        TUIComponent comp = getComponent(invSlot);
                        comp.setLinkedStack(ingStack);
                        comp.createItemStack();
                        invSlot++;
                    }
                    // Jumps to the first slot of the next grid row: 10, then 19, then 28.
                    invSlot = 10+((row+1)*9);
                }
                // Stops after the first drawn recipe, so at most one recipe is shown.
                break;
            }
        }
        // With a forced item, only slots 14 and 15 are searched for it to mark it with a glow;
        // slot 0 means it was not found.
        if (forcedStack != null) {
            int slot = 0;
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
        return hasRecipe;
    }

    @Override
    public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {
        // Knockback marks a glowing item that is already selected, so clicking it again does
        // nothing.
        if (item.getItemMeta().hasEnchant(Enchantment.KNOCKBACK)) return;
        if (TUItems.hasName(item, "New Craft", false, false)) {
            if (!canEdit) return;
            if (MineMain.isFree) {
                player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 0.5f, 1);
                player.sendMessage(ChatColor.YELLOW+"You cannot add crafts in the free version. Please consider getting premium! :)");
                return;
            }

            // An item held on the cursor is added to the temporary list, and the viewer is
            // reopened so it shows up as a new craft entry.
            ItemStack stack = event.getCursor();
            if (TUItems.isValid(stack)) {
                MineRecipes.tempItems.add(stack.clone());
                player.playSound(player.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 0.5f, 1);
            }
            MineRecipes.openRecipeViewer(player, aFilter, from, forcedStack);
            return;
        }

        // Must run before the selection fields change, since the grid reflects the clicked item.
        boolean hasRecipe = populateRecipes(item);


        if (!hasRecipe) {
            // Without a recipe the grid is emptied and slot 20, the grid centre, shows a barrier
            // instead.
            for (TUIComponent comp2 : (ArrayList<TUIComponent>) recipeComps) {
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
        setExempCancelSlots(new ArrayList<Integer>());
        updateScrolling();
        // The selection is cloned from the clicked slot before the glow is added, so it holds the
        // stack without that enchantment.
        selected = getInv().getItem(event.getSlot()).clone();
        selectedData = RecipeData.getRecipeData(selected);
        TUMaths.addGlow(getInv().getItem(event.getSlot()));
        getComponent(2).setLinkedStack(oPane);
        getComponent(2).createItemStack();
        getComponent(38).setLinkedStack(MineRecipes.getCraftedAtStack(selectedData, canEdit));
        getComponent(38).createItemStack();
    }
}
