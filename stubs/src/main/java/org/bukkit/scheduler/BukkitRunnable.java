package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a task that can cancel itself.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitScheduler scheduler;
    private int taskId = -1;

    public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        if (taskId != -1) {
            throw new IllegalStateException("Already scheduled as " + taskId);
        }
        scheduler = plugin.getServer().getScheduler();
        taskId = scheduler.runTaskTimer(plugin, this, delay, period);
    }

    public synchronized int getTaskId() {
        if (taskId == -1) {
            throw new IllegalStateException("Not scheduled yet");
        }
        return taskId;
    }

    public synchronized void cancel() {
        scheduler.cancelTask(getTaskId());
    }
}
