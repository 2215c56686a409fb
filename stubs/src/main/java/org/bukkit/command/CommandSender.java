package org.bukkit.command;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): whoever sends a command.
 */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
