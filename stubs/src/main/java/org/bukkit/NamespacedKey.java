// Stand-in for the Bukkit API's namespaced keys.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        // Keys aren't checked here, while Bukkit rejects characters outside a-z, 0-9 and ._-/ with
        // an exception.
        this(plugin.getName().toLowerCase(), key.toLowerCase());
    }
    private NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }
    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }
    public String getKey() {
        return key;
    }
    @Override
    public String toString() {
        return namespace + ":" + key;
    }
    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey && toString().equals(other.toString());
    }
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
