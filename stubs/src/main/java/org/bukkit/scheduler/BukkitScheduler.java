// Stand-in for the Bukkit API's scheduler: tasks run on the server tick, all on one thread.
package org.bukkit.scheduler;

import java.util.ArrayList;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ArrayList<long[]> times = new ArrayList<>();
    private final ArrayList<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    /** A delay below one tick runs on the next tick, as on a server. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        times.add(new long[] {currentTick + Math.max(1, delay), period});
        tasks.add(task);
        return tasks.size();
    }
    public void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] time = times.get(i);
            if (time[0] > currentTick) continue;
            Runnable task = tasks.get(i);
            if (time[1] > 0) {
                time[0] += time[1];
            } else {
                times.remove(i);
                tasks.remove(i--);
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    public void cancelTasks() {
        times.clear();
        tasks.clear();
    }
}
