package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): repeating tasks, run tick by tick as the host
 * advances time.
 */
public class BukkitScheduler {
    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(JavaPlugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    /** A delay under one tick runs on the next tick. */
    public int runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.put(nextId, new Task(plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period)));
        return nextId++;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    /** Advances one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        List<Map.Entry<Integer, Task>> due = new ArrayList<>(tasks.entrySet());
        for (Map.Entry<Integer, Task> entry : due) {
            Task task = entry.getValue();
            if (tasks.get(entry.getKey()) == task && task.nextTick <= currentTick) {
                task.nextTick = currentTick + task.period;
                task.runnable.run();
            }
        }
    }
}
