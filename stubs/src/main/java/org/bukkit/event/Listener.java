package org.bukkit.event;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a class with @EventHandler methods.
 */
public interface Listener {
}
