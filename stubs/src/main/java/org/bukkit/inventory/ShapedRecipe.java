// Stand-in for the Bukkit API's shaped recipe.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] shape = new String[0];
    private final LinkedHashMap<Character, RecipeChoice> choices = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }
    public NamespacedKey getKey() {
        return key;
    }
    public ItemStack getResult() {
        return result.clone();
    }
    public ShapedRecipe shape(String... shape) {
        this.shape = shape.clone();
        return this;
    }
    public String[] getShape() {
        return shape.clone();
    }
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        return setIngredient(key, new RecipeChoice.MaterialChoice(List.of(ingredient)));
    }
    public ShapedRecipe setIngredient(char key, RecipeChoice ingredient) {
        choices.put(key, ingredient);
        return this;
    }
    public Map<Character, ItemStack> getIngredientMap() {
        LinkedHashMap<Character, ItemStack> map = new LinkedHashMap<>();
        choices.forEach((key, choice) -> map.put(key, choice.getItemStack()));
        return map;
    }
    public Map<Character, RecipeChoice> getChoiceMap() {
        return new LinkedHashMap<>(choices);
    }
}
