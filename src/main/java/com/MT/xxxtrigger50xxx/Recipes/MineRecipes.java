package com.MT.xxxtrigger50xxx.Recipes;

import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.Guide.TablesMenu;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/** The recipe viewer and editor. */
public class MineRecipes {
    /** Items added through "New Craft" that have no recipe yet. */
    public static ArrayList<ItemStack> tempItems = new ArrayList<ItemStack>();
    /** Each player's last filter, so "Last" can reopen it. */
    private static HashMap<UUID, String> lastFilter = new HashMap<UUID, String>();
    private static final int[] gridSlots = {10, 11, 12, 19, 20, 21, 28, 29, 30};
    private static final int[] scrollingSlots = {14, 15, 16, 23, 24, 25, 32, 33, 34, 41, 42, 43};

    public static ArrayList<ShapedRecipe> getRecipes() {
        ArrayList<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
        for (RecipeData data : RecipeData.getALLRecipeData()) {
            recipes.add(data.getRecipe());
        }
        return recipes;
    }

    /** Where the recipe is crafted, "None" without one; editors also see its ID. */
    public static ItemStack getCraftedAtStack(RecipeData data, boolean canEdit) {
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
        if (filter.equals("Last")) filter = lastFilter.getOrDefault(player.getUniqueId(), "All");
        lastFilter.put(player.getUniqueId(), filter);
        boolean canEdit = player.isOp();

        ArrayList<ItemStack> deviceStacks = new ArrayList<ItemStack>();
        if (forcedStack != null) deviceStacks.add(forcedStack);
        for (RecipeData data : RecipeData.getALLRecipeData()) {
            if ((filter.equals("All") || filter.equals(data.getCraftingDevice())) && !deviceStacks.contains(data.getResult())) {
                deviceStacks.add(data.getResult());
            }
        }
        deviceStacks.addAll(tempItems);
        if (canEdit) deviceStacks.add(TUItems.createItem(Material.NETHER_STAR, MineItems.greenBold() + "New Craft",
                TUItems.basicLore(MineUtil.colon(" Click", "Add the item on your cursor"))));

        ItemStack oPane = MainMenu.createGoldPane();
        ArrayList<TUIComponent> recipeComps = new ArrayList<TUIComponent>();
        MineRecipes$1leaderScroller face = new MineRecipes$1leaderScroller(MineItems.goldBold() + "Recipes", 6, forcedStack, deviceStacks,
                recipeComps, canEdit, oPane, filter, from);
        ArrayList<Integer> scrolling = new ArrayList<Integer>();
        for (int slot : scrollingSlots) {
            scrolling.add(slot);
        }
        for (int slot = 0; slot < 54; slot++) {
            if (!scrolling.contains(slot)) face.addComponent(new TUIComponent(slot, oPane));
        }
        for (int slot : gridSlots) {
            // An editor's click on the grid while an item is selected starts editing its recipe.
            TUIComponent comp = new TUIComponent(slot, new ItemStack(Material.AIR)) {
                @Override
                public void onLeftClick(Player player) {
                    if (!canEdit || face.selected == null) return;
                    ArrayList<Integer> exempt = new ArrayList<Integer>();
                    for (TUIComponent cell : recipeComps) {
                        exempt.add(cell.getSlot());
                        if (cell.getLinkedStack().getType() == Material.BARRIER) {
                            cell.setLinkedStack(new ItemStack(Material.AIR));
                            cell.createItemStack();
                        }
                    }
                    face.setExempCancelSlots(exempt);
                    face.getComponent(2).setLinkedStack(TUItems.createItem(Material.LIME_CONCRETE, MineItems.greenBold() + "Confirm Recipe"));
                    face.getComponent(2).createItemStack();
                }
            };
            recipeComps.add(comp);
            face.addComponent(comp);
        }
        face.addComponent(new MineRecipes$1confirmRecipeComp(2, oPane, canEdit, face, oPane, recipeComps));
        face.addComponent(new TUIComponent(38, getCraftedAtStack(null, canEdit)));
        face.addComponent(MineUtil.createInfoComponent(52, "Click an item to see its recipe. Ops can click the grid to change it, place the ingredients and confirm."));
        face.addComponent(new TUIComponent(49, MainMenu.createReturnArrow()) {
            @Override
            public void onLeftClick(Player player) {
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
        face.updateScrolling();
        face.openInterface(player);
    }
}
