package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a task that can cancel itself.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitScheduler scheduler;
    private int taskId = -1;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        scheduler = plugin.getServer().getScheduler();
        taskId = scheduler.runTaskTimer(plugin, this, delay, period);
    }

    public int getTaskId() {
        return taskId;
    }

    public void cancel() {
        scheduler.cancelTask(taskId);
    }
}
