// Stand-in for the Bukkit API's item meta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public boolean hasDisplayName() {
        return displayName != null;
    }
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }
    public void setDisplayName(String name) {
        displayName = name;
    }
    public boolean hasLore() {
        return lore != null;
    }
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }
    public boolean hasCustomModelData() {
        return customModelData != null;
    }
    public int getCustomModelData() {
        return customModelData;
    }
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }
    public boolean hasEnchant(Enchantment enchantment) {
        return enchants.containsKey(enchantment);
    }
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Objects.equals(enchants.put(enchantment, level), level);
    }
    @Override
    public ItemMeta clone() {
        ItemMeta meta = new ItemMeta();
        meta.displayName = displayName;
        meta.setLore(lore);
        meta.customModelData = customModelData;
        meta.enchants = new LinkedHashMap<>(enchants);
        return meta;
    }
    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && Objects.equals(meta.displayName, displayName) && Objects.equals(meta.lore, lore)
                && Objects.equals(meta.customModelData, customModelData) && meta.enchants.equals(enchants);
    }
    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, enchants);
    }
}
