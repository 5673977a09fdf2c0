package com.MT.xxxtrigger50xxx.Recipes;

import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.MineMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

//confirm recipe
class MineRecipes$1confirmRecipeComp extends TUIComponent {
    private final boolean canEdit;
    private final MineRecipes$1leaderScroller face;
    private final ItemStack oPane;
    private final ArrayList recipeComps;

    public MineRecipes$1confirmRecipeComp(int index, ItemStack i, boolean canEdit,
                                          MineRecipes$1leaderScroller mineRecipes$1leaderScroller, ItemStack oPane, ArrayList arrayList) {
        this.canEdit = canEdit;
        face = mineRecipes$1leaderScroller;
        this.oPane = oPane;
        recipeComps = arrayList;
        super(index, i);
    }

    @Override
    public void onLeftClick(Player p) {
        // Viewers without edit rights get no sound and no change at all.
        if (!canEdit) return;
        p.playSound(p.getLocation(), Sound.BLOCK_BEACON_DEACTIVATE, 0.5f, 1);
        // Only acts while the button shows lime concrete; it is swapped to oPane below, so a
        // second click does nothing until something restores it.
        if (getLinkedStack().getType().equals(Material.LIME_CONCRETE)) {
            if (MineRecipes.tempItems.contains(face.selected)) {
                MineRecipes.tempItems.remove(face.selected);
            }
            RecipeData data = RecipeData.getRecipeData(face.selected);
            // With no stored data for the selected result, a new entry is created and marked
            // "Custom Recipe" so setRecipeID skips the duplicate-ID check.
            if (data == null) {
                data = new RecipeData();
                data.setRecipeID("Custom Recipe");
            }
            setLinkedStack(oPane);
            createItemStack();
            face.setExempCancelSlots(new ArrayList<Integer>());
            ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(com.MT.xxxtrigger50xxx.MineMain.getPlugin(),
                    data.getFileName()), face.selected.clone());
            HashMap<ItemStack, Character> ingKeys = new HashMap<>();
            // Nine letters cover the nine grid cells, so even nine distinct ingredients never run
            // out of keys.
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
            for (TUIComponent comp : (ArrayList<TUIComponent>) recipeComps) {
                // Ingredients are read from the live inventory, not from each component's linked
                // stack, so items the player placed by hand are picked up.
                ItemStack newIngStack = getTuface().getInv().getItem(comp.getSlot());
                if (TUItems.isValid(newIngStack)) {
                    // Equal stacks share one letter; ItemStack equality includes meta, so stacks
                    // that differ only in amount or name get separate letters.
                    if (!ingKeys.containsKey(newIngStack)) {
                        ingKeys.put(newIngStack, charList.get(0));
                        charList.remove(0);
                    }
                }
            }

            String row1 = "";
            String row2 = "";
            String row3 = "";

            // Each row string is built by appending in list order, so recipeComps must list slots
            // left to right, top to bottom, for the shape to match the grid.
            for (TUIComponent comp : (ArrayList<TUIComponent>) recipeComps) {
                ItemStack newIngStack = getTuface().getInv().getItem(comp.getSlot());
                // An empty cell becomes a space, which the shape treats as no ingredient.
                Character car = ' ';
                if (TUItems.isValid(newIngStack)) {
                    car = ingKeys.get(newIngStack);
                }
                // Slots 10 to 12, 19 to 21 and 28 to 30 are the three grid rows; components
                // outside these ranges add nothing.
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
                recipe.setIngredient(car, new RecipeChoice.ExactChoice(stack));
            }
            data.setRecipe(recipe);
            // Only Crafting Table recipes are re-added to the server, and the old key is removed
            // first so the new shape replaces it.
            if (data.getCraftingDevice() != null && data.getCraftingDevice().equals("Crafting Table")) {
                data.removeMCCraftingRecipe();
                data.registerMCCraftingRecipe();
            }
            // The selected result is captured, so the redraw one tick later selects it again.
            final ItemStack nforcedStack = face.selected;
            final RecipeData lData = data;
            if (nforcedStack != null) {
                org.bukkit.Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(com.MT.xxxtrigger50xxx.MineMain.getPlugin(),
                        new MineRecipes$1confirmRecipeComp$1(this, face, nforcedStack, lData, canEdit), 1);
            }
        }
    }
}
