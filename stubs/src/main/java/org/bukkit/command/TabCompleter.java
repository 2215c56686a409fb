package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): completes a command's last argument; null
 * lets the server offer player names.
 */
public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
