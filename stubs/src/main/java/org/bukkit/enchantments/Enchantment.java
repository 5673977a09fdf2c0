// Stand-in for the Bukkit API's enchantments.
package org.bukkit.enchantments;

import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final HashMap<NamespacedKey, Enchantment> byKey = new HashMap<>();
    public static final Enchantment KNOCKBACK = new Enchantment("knockback");
    private final NamespacedKey key;

    private Enchantment(String name) {
        key = NamespacedKey.minecraft(name);
        byKey.put(key, this);
    }
    public NamespacedKey getKey() {
        return key;
    }
    public static Enchantment getByKey(NamespacedKey key) {
        return byKey.get(key);
    }
}
