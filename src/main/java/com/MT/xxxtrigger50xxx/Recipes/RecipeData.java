/*
 * Holds one custom shaped crafting recipe as serialized strings (ingredient stacks,
 * material-choice names, shape and result) inside a Saveable, and rebuilds a Bukkit ShapedRecipe
 * from them on demand. A static list shared by all instances holds the enabled recipes.
 * enableRecipe adds an instance to that list and, when its crafting device is "Crafting Table",
 * registers it with the server under a key made from the plugin and the file name. A new instance
 * enables itself one tick after construction, and onCreate enables it too. setRecipe must fill the
 * fields before getRecipe or registration can build anything useful. Setting a recipe ID can
 * delete other stored recipes that share it.
 */
package com.MT.xxxtrigger50xxx.Recipes;

import com.MT.triggersUtility.Saveable;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class RecipeData extends Saveable {
    private static final long serialVersionUID = -7284981043456691215L;
    /**
     * Shared by every instance; lookups and validateRecipe iterate a copy from getALLRecipeData,
     * so removals during a loop don't disturb it.
     */
    private static ArrayList<RecipeData> data = new ArrayList<RecipeData>();
    private HashMap<Character, String> recipeStrings;
    /**
     * Shape letters listed here are rebuilt as MaterialChoice (any of the named materials); other
     * letters use an exact match on the stored stack.
     */
    private HashMap<Character, ArrayList<String>> recipeMaterialChoices = new HashMap<>();
    private String resultString;
    private String[] recipeShape;
    private String craftingDevice;
    /**
     * validateRecipe treats any other stored recipe with an equal ID as a duplicate of this one.
     */
    private String recipeID = "None";
    private boolean isPremiumRecipe = false;

    /**
     * Transient, so it is rebuilt from resultString after loading; setRecipe and clearRecipe reset it.
     */
    private transient ItemStack cachedResult;

    public RecipeData() {
        super("Recipe Data", UUID.randomUUID().toString());
        recipeStrings = new HashMap<Character, String>();
        resultString = null;
        recipeShape = null;
        craftingDevice = null;
        // Running enableRecipe a tick later lets the caller set the crafting device and recipe in
        // the same tick, so registration sees them.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(), new Runnable() {
            @Override
            public void run() {
                enableRecipe();
            }
        }, 1);
    }


    @Override
    public void onCreate(boolean isFirstTime) {
        enableRecipe();
    }

    public void enableRecipe() {
        // Keeps the recipe from being listed or registered twice when enableRecipe runs more than
        // once, such as from the scheduled task and onCreate; deleted recipes are never re-added.
        if (!data.contains(this)) {
            if (!isDelete()) {
                data.add(this);
                registerMCCraftingRecipe();
            }
        }
    }

    public void disableRecipe() {
        data.remove(this);
        removeMCCraftingRecipe();
    }


    public String getCraftingDevice() {
        return craftingDevice;
    }

    public void setCraftingDevice(String craftingDevice) {
        this.craftingDevice = craftingDevice;
    }

    public void setRecipe(ShapedRecipe recipe) {
        recipeShape = recipe.getShape();
        recipeStrings.clear();
        // Blank cells (' ') carry no ingredient and are skipped; every other letter's stack is
        // stored as a string.
        for (Character car : recipe.getIngredientMap().keySet()) {
            if (car != ' ') {
                ItemStack stack = recipe.getIngredientMap().get(car);
                recipeStrings.put(car, TUItems.createStackString(stack));
            }
        }
        // The choices of the recipe this one replaces are dropped.
        recipeMaterialChoices = new HashMap<>();
        for (Character car : recipe.getChoiceMap().keySet()) {
            if (car != ' ') {
                RecipeChoice choice = recipe.getChoiceMap().get(car);
                // Only MaterialChoice is kept here; any other choice type falls back to the exact
                // stack string in getRecipe.
                if (choice instanceof RecipeChoice.MaterialChoice) {
                    RecipeChoice.MaterialChoice rmc = (RecipeChoice.MaterialChoice) choice;
                    if (rmc.getChoices().size() >= 1) {
                        for (Material matChoice : rmc.getChoices()) {
                            if (!recipeMaterialChoices.containsKey(car)) {
                                recipeMaterialChoices.put(car, new ArrayList<>());
                            }
                            recipeMaterialChoices.get(car).add(matChoice.toString());
                        }
                    }
                }
            }
        }
        resultString = TUItems.createStackString(recipe.getResult());
        // Clearing the cache makes the next getResult parse the new resultString.
        cachedResult = null;
    }


    /**
     * recipeMaterialChoices and craftingDevice are left as they are.
     */
    public void clearRecipe() {
        recipeStrings.clear();
        recipeShape = null;
        resultString = null;
        cachedResult = null;
    }

    public ItemStack getResult() {
        if (cachedResult != null) return cachedResult;
        cachedResult = TUItems.createStackFromString(resultString);
        return cachedResult;
    }

    //is all the letters a space?
    private boolean isOnlyAir(ShapedRecipe recipe) {
        // Checks at most the first three rows, each against exactly three spaces; for example {"
        // "," A ","   "} returns false, and a shorter row such as "  " also counts as not blank.
        if (recipeShape == null) return true;

        if (recipeShape.length >= 1) {
            if (!recipeShape[0].equals("   ")) return false;
        }
        if (recipeShape.length >= 2) {
            if (!recipeShape[1].equals("   ")) return false;
        }
        if (recipeShape.length >= 3) {
            if (!recipeShape[2].equals("   ")) return false;
        }
        return true;
    }

    public ShapedRecipe getRecipe() {
        ItemStack resultStack = TUItems.createStackFromString(resultString);
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(
                MineMain.getPlugin(), getFileName()), resultStack);
        // A shape with nothing in it is never passed to recipe.shape.
        if (!isOnlyAir(recipe)) {
            recipe.shape(trimShape(recipeShape));
        }
        for (Character car : new ArrayList<>(recipeStrings.keySet())) {
            if (car != ' ') {
                ItemStack stack = TUItems.createStackFromString(recipeStrings.get(car));
                // A null map is replaced with an empty one, so every letter takes the exact-stack
                // branch.
                if (recipeMaterialChoices == null) {
                    recipeMaterialChoices = new HashMap<>();
                }
                if (recipeMaterialChoices.containsKey(car)) {
                    ArrayList<Material> matChoices = new ArrayList<>();
                    for (String strChoice : recipeMaterialChoices.get(car)) {
                        // Material.valueOf throws if a stored name no longer matches a Material
                        // constant.
                        matChoices.add(Material.valueOf(strChoice));
                    }
                    recipe.setIngredient(car, new RecipeChoice.MaterialChoice(matChoices));
                } else {
                    recipe.setIngredient(car, new RecipeChoice.ExactChoice(stack));
                }
            } else {
                recipe.setIngredient(' ', Material.AIR);
            }
        }
        return recipe;
    }


    public static ArrayList<RecipeData> getALLRecipeData() {
        // A copy, so callers can remove entries from the shared list while looping over the
        // result.
        return new ArrayList<RecipeData>(data);
    }

    /**
     * Compares serialized forms, so the match must be exact; recipes without a result are skipped,
     * and the first match in list order wins.
     */
    public static RecipeData getRecipeData(ItemStack stack) {
        for (RecipeData data : getALLRecipeData()) {
            if (data.resultString != null) {
                String stackString = TUItems.createStackString(stack);
                if (stackString.equals(data.resultString)) return data;
            }
        }
        return null;
    }

    public static RecipeData getRecipeData(String fileName) {
        for (RecipeData data : getALLRecipeData()) {
            if (data.getFileName().equals(fileName)) {
                return data;
            }
        }
        return null;
    }

    public void registerMCCraftingRecipe() {
        if (getCraftingDevice() != null) {
            if (getCraftingDevice().equals("Crafting Table")) {
                // Removing the old entry first means re-registering replaces any server recipe
                // under the same key instead of colliding with it.
                removeMCCraftingRecipe();
                Bukkit.addRecipe(getRecipe());
            }
        }
    }

    public void removeMCCraftingRecipe() {
        NamespacedKey key = new NamespacedKey(
                MineMain.getPlugin(), getFileName());
        Bukkit.removeRecipe(key);
    }

    /**
     * Drops the recipe from the list, unregisters it, marks it deleted so enableRecipe won't add
     * it back, and deletes its file.
     */
    public void removeRecipeData() {
        data.remove(this);
        if (craftingDevice != null) {
            if (craftingDevice.equals("Crafting Table")) {
                removeMCCraftingRecipe();
            }
        }
        remove();
        setDelete(true);
        getFile().delete();
    }

    public String getRecipeID() {
        return recipeID;
    }

    public void setRecipeID(String id) {
        recipeID = id;
        // Duplicate cleanup runs only when updates are allowed and the ID is not "Custom Recipe".
        if (MineMain.allowRecipeUpdates) {
            if (!id.equals("Custom Recipe")) {
                validateRecipe();
            }
        }
    }

    /**
     * Removes every other listed recipe with this ID, then reports the update using the result's
     * display name, or its material name plus " (Vanilla Material)" when that name is empty.
     */
    private void validateRecipe() {
        int removed = 0;
        for (RecipeData rd2 : getALLRecipeData()) {
            if (!this.equals(rd2)) {
                if (getRecipeID().equals(rd2.getRecipeID())) {
                    rd2.removeRecipeData();
                    removed++;
                }
            }
        }
        if (removed != 0) {
            String name = getRecipe().getResult().getItemMeta().getDisplayName();
            if (name.length() == 0) {
                name = getRecipe().getResult().getType().toString() + " (Vanilla Material)";
            }
            TUMaths.dm(MineMain.getBanner()+"Updated default recipe for - " + name);
        }
    }

    /**
     * Cuts the shape down to the smallest box that holds every non-space cell; for example {"
     * "," AB"," C "} has rows 1 to 2 and columns 1 to 2, giving {"AB","C "}.
     */
    public static String[] trimShape(String[] shape) {
        int minRow = 3, maxRow = 0, minCol = 3, maxCol = 0;
        for (int i = 0; i < shape.length; i++) {
            String row = shape[i];
            for (int j = 0; j < row.length(); j++) {
                if (row.charAt(j) != ' ') {
                    minRow = Math.min(minRow, i);
                    maxRow = Math.max(maxRow, i);
                    minCol = Math.min(minCol, j);
                    maxCol = Math.max(maxCol, j);
                }
            }
        }
        // An all-blank shape leaves minRow at 3 and maxRow at 0, so an empty array is returned.
        if (minRow > maxRow || minCol > maxCol) return new String[0];
        int newHeight = maxRow - minRow + 1;
        String[] trimmedShape = new String[newHeight];
        for (int i = 0; i < newHeight; i++) {
            trimmedShape[i] = shape[minRow + i].substring(minCol, maxCol + 1);
        }
        return trimmedShape;
    }

    public boolean isPremiumRecipe() {
        return isPremiumRecipe;
    }

    public void setPremiumRecipe(boolean premiumRecipe) {
        isPremiumRecipe = premiumRecipe;
    }
}
