package com.MT.xxxtrigger50xxx.Recipes;

import org.bukkit.inventory.ItemStack;

/**
 * Runs one tick after a recipe is confirmed, so the grid and crafted-at button are redrawn after
 * the inventory has settled. Selection is reset to the stack captured at confirm time.
 */
class MineRecipes$1confirmRecipeComp$1 implements Runnable {
    final MineRecipes$1confirmRecipeComp outer;
    private final MineRecipes$1leaderScroller face;
    private final ItemStack nforcedStack;
    private final RecipeData lData;
    private final boolean canEdit;

    MineRecipes$1confirmRecipeComp$1(MineRecipes$1confirmRecipeComp mineRecipes$1confirmRecipeComp, MineRecipes$1leaderScroller mineRecipes$1leaderScroller,
                                     ItemStack forcedStack, RecipeData d, boolean canEdit) {
        outer = mineRecipes$1confirmRecipeComp;
        face = mineRecipes$1leaderScroller;
        nforcedStack = forcedStack;
        lData = d;
        this.canEdit = canEdit;
    }

    @Override
    public void run() {
        // Refill the grid before setting the selection, since populateRecipes reads only its
        // argument and not the fields.
        face.populateRecipes(nforcedStack);
        face.selected = nforcedStack;
        face.selectedData = lData;
        face.getComponent(38).setLinkedStack(MineRecipes.getCraftedAtStack(face.selectedData, canEdit));
        face.getComponent(38).createItemStack();
    }
}
