// Stand-in for the Bukkit API's recipe choices.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public interface RecipeChoice {
    /** The stack a recipe book shows for this choice. */
    ItemStack getItemStack();

    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        public MaterialChoice(List<Material> choices) {
            this.choices = new ArrayList<>(choices);
        }
        public List<Material> getChoices() {
            return new ArrayList<>(choices);
        }
        public ItemStack getItemStack() {
            return new ItemStack(choices.get(0));
        }
    }

    class ExactChoice implements RecipeChoice {
        private final ItemStack stack;

        public ExactChoice(ItemStack stack) {
            this.stack = stack.clone();
        }
        public ItemStack getItemStack() {
            return stack.clone();
        }
    }
}
