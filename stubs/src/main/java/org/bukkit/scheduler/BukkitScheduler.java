package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: runs tasks on the server's thread, counted in ticks (20 a second).
 */
public interface BukkitScheduler {
    int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period);
}
