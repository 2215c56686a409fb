package org.bukkit.command;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): runs a command; false makes the server send
 * the command's usage.
 */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
