/*
 * Keeps a static registry of technologies by name, each with its science-pack cost, prerequisite
 * names, description and the device names it unlocks. getScienceStacks and createRequirementList
 * build the arguments for addTechnology, and the lookups then read the registry by technology
 * name.
 */
package com.MT.xxxtrigger50xxx.Technology;

import com.MT.xxxtrigger50xxx.MineItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.bukkit.inventory.ItemStack;

/** Every technology, in the order it was added. */
public class TechTree {
    private record Technology(ArrayList<ItemStack> cost, ArrayList<String> prerequisites, String description, ArrayList<String> unlocks) {
    }
    /**
     * This is a LinkedHashMap, so getTechnologies and getUnlockingTech walk technologies in the
     * order they were added. Adding a name again replaces its entry but keeps its position.
     */
    private static LinkedHashMap<String, Technology> technologies = new LinkedHashMap<String, Technology>();
    /**
     * The position of a colour in this array matches the position of its amount in
     * getScienceStacks.
     */
    private static final String[] packColours = {"Red", "Green", "Black", "Blue", "Purple", "Yellow", "White"};

    public static void addTechnology(String name, ArrayList<ItemStack> cost, ArrayList<String> prerequisites, String description,
                                     ArrayList<String> unlocks) {
        technologies.put(name, new Technology(cost, prerequisites, description, unlocks));
    }

    /** One stack of science packs per colour, in the order red, green, black, blue, purple, yellow, white; zeros are left out. */
    public static ArrayList<ItemStack> getScienceStacks(int... amounts) {
        ArrayList<ItemStack> stacks = new ArrayList<ItemStack>();
        for (int i = 0; i < amounts.length; i++) {
            // For example, getScienceStacks(2, 0, 1) gives two red and one black science pack.
            // More than seven amounts run past the colour array and throw.
            if (amounts[i] > 0) {
                ItemStack pack = MineItems.getIndustrialComponent(packColours[i] + " Science Pack");
                pack.setAmount(amounts[i]);
                stacks.add(pack);
            }
        }
        return stacks;
    }

    public static ArrayList<String> createRequirementList(String... names) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(names));
        // Nulls are dropped, so a caller can pass an optional prerequisite as null.
        list.removeIf(Objects::isNull);
        return list;
    }

    public static ArrayList<String> getTechnologies() {
        return new ArrayList<String>(technologies.keySet());
    }
    public static ArrayList<ItemStack> getRequirementStacks(String tech) {
        // Returns the stored list itself, not a copy. An unknown name makes get return null, and
        // the call then throws a NullPointerException.
        return technologies.get(tech).cost();
    }
    public static ArrayList<String> getPrerequisites(String tech) {
        return technologies.get(tech).prerequisites();
    }
    public static String getDescription(String tech) {
        return technologies.get(tech).description();
    }

    /** The technology whose unlocks list the device, or null when none does. */
    public static String getUnlockingTech(String device) {
        for (String tech : technologies.keySet()) {
            // The first technology in insertion order that lists the device is the one returned.
            if (technologies.get(tech).unlocks().contains(device)) return tech;
        }
        return null;
    }
}
