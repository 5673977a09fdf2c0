package com.MT.xxxtrigger50xxx.Recipes;

import org.bukkit.inventory.ItemStack;

/**
 * Runs one tick after the viewer opens with a forced stack, and selects it the same way a confirm
 * redraws: the grid, the selection and the crafted-at button.
 */
class MineRecipes$1leaderScroller$1 implements Runnable {
    private final MineRecipes$1leaderScroller face;
    private final ItemStack forcedStack;
    private final boolean canEdit;

    MineRecipes$1leaderScroller$1(MineRecipes$1leaderScroller face, ItemStack forcedStack, boolean canEdit) {
        this.face = face;
        this.forcedStack = forcedStack;
        this.canEdit = canEdit;
    }

    @Override
    public void run() {
        face.populateRecipes(forcedStack);
        face.selected = forcedStack;
        face.selectedData = RecipeData.getRecipeData(forcedStack);
        face.getComponent(38).setLinkedStack(MineRecipes.getCraftedAtStack(face.selectedData, canEdit));
        face.getComponent(38).createItemStack();
    }
}
