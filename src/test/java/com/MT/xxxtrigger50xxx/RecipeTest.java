/*
 * Exercises the plug-in's recipe viewer, item menu, crafting-table menu and stored recipe data,
 * partly with menu clicks sent as console lines and partly by calling recipe-data methods through
 * reflection. recipe builds a data object holding a shaped stick recipe for a named diamond. shape
 * then reads back the recipe the server holds under the key made from that data's file name, so
 * checks see what was registered rather than the local object. grid reads the open view's
 * three-by-three crafting area.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.Console;

class RecipeTest extends PluginTest {

    /**
     * The aqua prefix is why most checks strip colours before comparing names, while the
     * replacement check compares the coloured name as built here.
     */
    static ItemStack named(String name) {
        ItemStack stack = new ItemStack(Material.DIAMOND);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName(ChatColor.AQUA + name);
        stack.setItemMeta(meta);
        return stack;
    }
    /**
     * The namespace comes from the plug-in's name and the key from the data's file name, the same
     * pair that shape uses to look the recipe up on the server.
     */
    static NamespacedKey key(Object data) throws Exception {
        return new NamespacedKey(Console.plugin, (String) call(data, "getFileName"));
    }
    /** A stored recipe of sticks for a named diamond, as other devices of the program make them. */
    static Object recipe(String result, String device, String... shape) throws Exception {
        Object data = pluginClass("Recipes.RecipeData").getConstructor().newInstance();
        // Every 'S' in the shape rows is a stick, so recipe(name, device, "S") stores a single
        // stick in the top-left cell.
        ShapedRecipe recipe = new ShapedRecipe(key(data), named(result)).shape(shape).setIngredient('S', Material.STICK);
        call(data, "setRecipe", recipe);
        call(data, "setCraftingDevice", device);
        run("tick 1");
        return data;
    }
    /**
     * Reads the recipe registered on the server, not the data object, so an edit shows here only
     * once it is registered.
     */
    static String[] shape(Object data) throws Exception {
        return ((ShapedRecipe) Bukkit.getRecipe(key(data))).getShape();
    }
    /**
     * Slots 10-12, 19-21 and 28-30 are columns 1 to 3 of rows 1 to 3 in a nine-wide view, read row
     * by row. Slot 20, for example, is row 2 (20 / 9) and column 2 (20 % 9), the centre cell.
     * Empty cells read as AIR.
     */
    static String grid(String name) {
        String grid = "";
        for (int slot : new int[] {10, 11, 12, 19, 20, 21, 28, 29, 30}) {
            grid += (slot(name, slot) == null ? "AIR" : slot(name, slot).getType()) + " ";
        }
        return grid.trim();
    }
    static List<?> allRecipes() throws Exception {
        return (List<?>) call("Recipes.RecipeData", "getALLRecipeData");
    }

    @Test
    void viewerDrawsTheClickedRecipeAndSelectsTheItemOpenedFromTheItemMenu() {
        run("join Vic", "Vic cmd mt recipes");
        run("Vic click " + find("Vic", "Redstone Emitter"));
        assertEquals("QUARTZ REDSTONE_BLOCK QUARTZ QUARTZ REDSTONE_BLOCK QUARTZ SMOOTH_STONE SMOOTH_STONE SMOOTH_STONE", grid("Vic"));
        assertTrue(text(slot("Vic", 38)).contains("Crafted At: Basic Assembler"));
        assertTrue(find("Vic", "Power Transmitter") >= 14);

        // Clicking the first item of the item menu opens the viewer on Power Transmitter, which
        // then sits at slot 14 with a glow.
        run("Vic cmd mt items", "Vic click 0");
        assertEquals("Power Transmitter", text(slot("Vic", 14)).split("\\|")[0]);
        assertTrue(glows(slot("Vic", 14)));
        assertEquals("PAPER ENDER_PEARL PAPER PAPER PAPER PAPER PAPER PAPER PAPER", grid("Vic"));
        assertTrue(text(slot("Vic", 38)).contains("Crafted At: Advanced Assembler"));
    }

    @Test
    void opsEditTheSelectedRecipeAndOthersCannot() throws Exception {
        Object data = recipe("Gem", "Crafting Table", "S");
        assertArrayEquals(new String[] {"S"}, shape(data));
        run("join Nate", "Nate cmd mt recipes");
        // Nate is not an op. After picking the recipe and clicking its first grid cell, slot 2
        // stays an orange pane, where the op below sees lime concrete.
        run("Nate click " + find("Nate", "Gem"), "Nate click 10", "Nate click 2");
        assertEquals(Material.ORANGE_STAINED_GLASS_PANE, slot("Nate", 2).getType());

        run("join Olive op", "Olive cmd mt recipes");
        run("Olive click " + find("Olive", "Gem"), "Olive click 10");
        assertEquals(Material.LIME_CONCRETE, slot("Olive", 2).getType());
        // Iron placed at slots 29 and 30 (row 3, columns 2 and 3), with the stick gone, is trimmed
        // to the one-row shape AA and redrawn from the top-left cell, as the grid check shows.
        run("Olive click 10", "Olive cursor IRON_INGOT", "Olive click 29", "Olive cursor IRON_INGOT", "Olive click 30", "Olive click 2");
        assertArrayEquals(new String[] {"AA"}, shape(data));
        assertEquals("IRON_INGOT IRON_INGOT AIR AIR AIR AIR AIR AIR AIR", grid("Olive"));
        assertTrue(glows(slot("Olive", find("Olive", "Gem"))));
        // A second edit still saves the selected item's recipe.
        run("Olive click 10", "Olive cursor GOLD_INGOT", "Olive click 12", "Olive click 2");
        // The iron redrawn at 10 and 11, plus gold at 12, gives AAB, and the result keeps the
        // item's name.
        assertArrayEquals(new String[] {"AAB"}, shape(data));
        assertEquals("Gem", ChatColor.stripColor(Bukkit.getRecipe(key(data)).getResult().getItemMeta().getDisplayName()));
    }

    @Test
    void newCraftAddsTheCursorItemOnlyOutsideTheFreeBuild() throws Exception {
        run("join Nora op", "Nora cmd mt recipes", "Nora cursor GOLD_BLOCK 1 &eTrophy");
        run("Nora click " + find("Nora", "New Craft"));
        assertEquals("You cannot add crafts in the free version. Please consider getting premium! :)", lastMessage("Nora"));
        assertEquals(-1, find("Nora", "Trophy"));
        // isFree is a static field of the plug-in, and the server is shared by every test, so it
        // is set back to true straight after the one click that needs it.
        setField("MineMain", "isFree", false);
        run("Nora click " + find("Nora", "New Craft"));
        setField("MineMain", "isFree", true);
        run("Nora click " + find("Nora", "Trophy"));
        // Slot 20 is the grid's centre cell, which offers adding a recipe for an item that has
        // none.
        assertEquals("No Recipe| Left Click: Add Recipe", text(slot("Nora", 20)));
    }

    @Test
    void tablesListTheCraftingDevicesAndFilterTheViewer() {
        run("join Tom op", "Tom cmd mt", "Tom click 4 right");
        assertEquals("Tables", title("Tom"));
        assertTrue(find("Tom", "Advanced Assembler") >= 0);
        // Picking Basic Assembler narrows the viewer to its recipes. Power Transmitter, made at
        // the Advanced Assembler, drops out, and slot 49 leads back to the list.
        run("Tom click " + find("Tom", "Basic Assembler"));
        assertEquals("Redstone Emitter", text(slot("Tom", 14)).split("\\|")[0]);
        assertEquals(-1, find("Tom", "Power Transmitter"));
        run("Tom click 49");
        assertEquals("Tables", title("Tom"));
    }

    @Test
    void aRecipeWithTheIdOfAStoredOneReplacesItUnlessBothAreCustom() throws Exception {
        List<String> log = new ArrayList<>();
        Bukkit.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(ChatColor.stripColor(record.getMessage()));
            }
            public void flush() {
            }
            public void close() {
            }
        });
        Object old = recipe("Old Widget", null, "S");
        // Saving first gives the old data a file, so the check that the file is gone tests that
        // replacing it deletes the file.
        call(old, "setRecipeID", "Widget");
        call(old, "save");
        File file = (File) call(old, "getFile");
        Object fresh = recipe("New Widget", null, "S");
        call(fresh, "setRecipeID", "Widget");
        assertFalse(file.exists());
        assertFalse(allRecipes().contains(old));
        assertTrue(log.contains("[MT] Updated default recipe for - New Widget"));

        // With the id Custom Recipe on both, the second recipe does not push out the first.
        Object custom = recipe("Custom One", null, "S");
        call(custom, "setRecipeID", "Custom Recipe");
        call(recipe("Custom Two", null, "S"), "setRecipeID", "Custom Recipe");
        assertTrue(allRecipes().contains(custom));
    }

    @Test
    void editedRecipesStayAndDefaultsAreNotMadeTwiceAfterARestart() throws Exception {
        Object data = recipe("Keeper", "Crafting Table", "S");
        run("join Kim op", "Kim cmd mt recipes");
        // Clicking 10 once leaves the stick there as A, and iron at slot 20 (row 2, column 2)
        // becomes B. The shape therefore spans two rows and two columns: "A " and " B".
        run("Kim click " + find("Kim", "Keeper"), "Kim click 10", "Kim cursor IRON_INGOT",
                "Kim click 20", "Kim click 2");
        String[] edited = shape(data);
        assertArrayEquals(new String[] {"A ", " B"}, edited);
        // The count taken before the restart shows that loading again makes no second copy of the
        // default recipes.
        int recipes = allRecipes().size();
        restart();
        assertArrayEquals(edited, shape(data));
        assertEquals(recipes, allRecipes().size());
    }

    @Test
    void trimShapeKeepsTheSmallestRectangleAroundTheItems() throws Exception {
        // Each array is cast to Object so that the reflective varargs call passes it as one
        // argument instead of spreading its rows. A blank grid trims to no rows at all.
        assertArrayEquals(new String[] {"A"}, (String[]) call("Recipes.RecipeData", "trimShape", (Object) new String[] {"   ", "   ", "  A"}));
        assertArrayEquals(new String[] {"ABC", "D F", "GHI"}, (String[]) call("Recipes.RecipeData", "trimShape", (Object) new String[] {"ABC", "D F", "GHI"}));
        assertArrayEquals(new String[0], (String[]) call("Recipes.RecipeData", "trimShape", (Object) new String[] {"   ", "   ", "   "}));
    }

    @Test
    void aReplacedRecipeKeepsNoChoiceOrResultOfTheOldOne() throws Exception {
        Object data = recipe("First", null, "S");
        // The result is read once before the swap, so the checks below show that the data gives
        // the new recipe's result and exact-item choice, not what it had read earlier.
        call(data, "getResult");
        ShapedRecipe second = new ShapedRecipe(key(data), named("Second")).shape("S")
                .setIngredient('S', new RecipeChoice.ExactChoice(new ItemStack(Material.IRON_INGOT)));
        call(data, "setRecipe", second);
        assertEquals(ChatColor.AQUA + "Second", ((ItemStack) call(data, "getResult")).getItemMeta().getDisplayName());
        assertInstanceOf(RecipeChoice.ExactChoice.class, ((ShapedRecipe) call(data, "getRecipe")).getChoiceMap().get('S'));
    }
}
