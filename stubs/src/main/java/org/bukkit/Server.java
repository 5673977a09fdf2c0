// Stand-in for the Bukkit server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
